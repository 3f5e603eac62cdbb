package com.elvelin.framework.moments.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One moment: the post (main), its pictures (attach), its comments and its likes, as the
 * moments service returns them.
 */
public class MomentsEntity implements Serializable {
    public MainEntity main;
    public List<AttachEntity> attach;
    public List<CommentEntity> comment;
    public List<LikeEntity> like;

    /** The post and its author. Content is URL-encoded text. */
    public static class MainEntity implements Serializable {
        public long Id;
        public long UserId;
        public String nick_name;
        public String logo_url;
        public String Content;
        public String Createtime;
        public String time_desc;
        /** The list's own state of a long text: collapsed or expanded (not sent by the service). */
        public int expandOrCollapseState;
    }

    /** A picture of the post with its size in pixels. */
    public static class AttachEntity implements Serializable {
        public String Url;
        public int width;
        public int height;
    }
}
