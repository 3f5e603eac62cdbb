package com.elvelin.framework.shareearn.v2.response;

import com.elvelin.framework.http.response.entity.MainPageEntity;

import com.elvelin.framework.vip.entity.WwqEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class SubmitResponse extends BaseResponse implements Serializable {
    public List<MainPageEntity> Data;
}
