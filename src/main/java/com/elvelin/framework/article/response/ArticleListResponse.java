package com.elvelin.framework.article.response;

import com.elvelin.framework.article.entity.ArticleEntity;
import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/** get_article_array: the articles of a category. */
public class ArticleListResponse extends BaseResponse {
    public List<ArticleEntity> Data;
}
