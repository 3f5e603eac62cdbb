package com.elvelin.framework.scoreshop.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.scoreshop.entry.MyGiftEntry;

import java.util.List;

/** A page of the seller's prizes (ActivityAction get_prize). */
public class ScoreShopGiftEntityResponse extends BaseResponse {
    public List<MyGiftEntry> Data;
}
