package com.elvelin.framework.article.response;

import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/** get_article_category: the article categories, one tab each; defaultSelected 1 is the one shown first. */
public class ArticleCategoryResponse extends BaseResponse {
    public List<Category> Data;

    public static class Category {
        public long id;
        public String name;
        public int defaultSelected;
    }
}
