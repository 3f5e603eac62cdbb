package com.elvelin.framework.red_envelope.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.red_envelope.entity.SendEntity;

import java.util.List;

/** get_pagereward: one page of the rounds the seller handed out. */
public class SendResponse extends BaseResponse {
    public Data Data;

    public static class Data {
        public List<SendEntity> list;
    }
}
