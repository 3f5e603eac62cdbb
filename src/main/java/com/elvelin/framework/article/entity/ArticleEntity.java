package com.elvelin.framework.article.entity;

import java.io.Serializable;

/**
 * An article: title, cover image (titleurl) and page (aticleurl); whether it takes comments and
 * likes (Iscomment, ISthumbs: 1 yes) and how many it has.
 */
public class ArticleEntity implements Serializable {
    public long Id;
    public String Title;
    public String titleurl;
    public String aticleurl;
    public int Iscomment;
    public int ISthumbs;
    public int Commentnums;
    public int Thumbsnums;
}
