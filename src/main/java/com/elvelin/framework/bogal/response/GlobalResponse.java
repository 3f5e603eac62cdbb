package com.elvelin.framework.bogal.response;

import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** A page of the overseas goods (the global screen and its search). */
public class GlobalResponse extends BaseResponse implements Serializable {
    public List<GlobalEnty> Data;
}
