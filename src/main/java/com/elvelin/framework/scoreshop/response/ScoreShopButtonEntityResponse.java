package com.elvelin.framework.scoreshop.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.scoreshop.entry.ScoreShopButtonEntry;

import java.util.List;

/** The score shop's entry buttons of a place (addressAction get_diy_button). */
public class ScoreShopButtonEntityResponse extends BaseResponse {
    public List<ScoreShopButtonEntry> Data;
}
