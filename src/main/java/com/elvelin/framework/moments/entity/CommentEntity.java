package com.elvelin.framework.moments.entity;

import java.io.Serializable;

/**
 * A comment on a moment. A reply names the commenter it answers (comment_userId and
 * comment_nick_name, 0 and empty for a plain comment); content is URL-encoded text.
 */
public class CommentEntity implements Serializable {
    public long Id;
    public long UserId;
    public String nick_name;
    public long comment_userId;
    public String comment_nick_name;
    public String content;
}
