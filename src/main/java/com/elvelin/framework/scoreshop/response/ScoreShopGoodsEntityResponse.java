package com.elvelin.framework.scoreshop.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.scoreshop.entry.ScoreShopGoodsEntry;

import java.util.List;

/** A page of the goods bought with points (goodAction get_IntegralGoods). */
public class ScoreShopGoodsEntityResponse extends BaseResponse {
    public List<ScoreShopGoodsEntry> Data;
}
