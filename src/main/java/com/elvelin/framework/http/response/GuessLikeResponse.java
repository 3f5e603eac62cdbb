package com.elvelin.framework.http.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.http.response.entity.GuessLikeEntity;
import com.elvelin.framework.http.response.entity.MainPageEntity;

import java.util.List;

/** get_guess_like_list: a page of the goods the seller may like, and the title banner over them. */
public class GuessLikeResponse extends BaseResponse {
    public List<MainPageEntity> TITLE;
    public List<GuessLikeEntity> DATA;
}
