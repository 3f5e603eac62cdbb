package com.elvelin.framework.pickshopping.response;

import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.http.BaseResponse;

import java.util.List;

public class SearchResponse extends BaseResponse {
    /**
     * Populated from the response JSON by field name, so the capitalised name has to stay as it
     * is.
     */
    List<GlobalEnty> Data;
}
