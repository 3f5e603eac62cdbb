package com.elvelin.framework.square.response;

import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** A page of the tea goods (the tea screen and its search). */
public class TeaResponse extends BaseResponse implements Serializable {
    public List<GlobalEnty> Data;
}
