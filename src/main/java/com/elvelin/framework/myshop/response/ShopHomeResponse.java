/*
 * Holds the shop home answer: lists of GuessLikeEntity, MainPageEntity, SquareMainEntity and
 * TitleEntity beside the BaseResponse fields, plus a nested F1Entity whose only field is bk_img.
 */
package com.elvelin.framework.myshop.response;

import com.elvelin.framework.http.response.entity.SquareMainEntity;
import com.elvelin.framework.group.entity.F4Entity;

import com.elvelin.framework.http.response.entity.GuessLikeEntity;
import com.elvelin.framework.http.response.entity.MainPageEntity;
import com.elvelin.framework.http.response.entity.TitleEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class ShopHomeResponse extends BaseResponse implements Serializable {
    public List<GuessLikeEntity> DATA;
    public F1Entity F1;
    public List<MainPageEntity> F2;
    public List<SquareMainEntity> F3;
    public List<MainPageEntity> F3TITLE;
    public List<MainPageEntity> F4;
    public List<TitleEntity> TITLE;

    /**
     * It is Serializable like its outer class, so the whole response can be serialized together.
     */
    public static class F1Entity implements Serializable {
        public String bk_img;
    }
}
