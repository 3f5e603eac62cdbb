package com.elvelin.framework.article.response;

import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/** get_article_comments: a page of an article's comments, newest first. */
public class CommentResponse extends BaseResponse {
    public List<Comment> Data;

    public static class Comment {
        public String nick_name;
        public String head_img;
        public String comment;
        public String create_time;
    }
}
