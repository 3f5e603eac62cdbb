package com.elvelin.framework.http.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.http.response.entity.MainPageEntity;
import com.elvelin.framework.http.response.entity.WorthBuyEntity;

import java.util.List;

/** get_worth_buy_list: the 值得购 section's title image and its rows in three kinds (F1, F2, F3). */
public class WorthBuyResponse extends BaseResponse {
    public List<MainPageEntity> TITLE;
    public List<WorthBuyEntity> F1;
    public List<WorthBuyEntity> F2;
    public List<WorthBuyEntity> F3;
}
