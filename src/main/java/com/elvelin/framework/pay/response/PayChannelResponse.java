package com.elvelin.framework.pay.response;

import com.elvelin.framework.stage.entity.StageEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class PayChannelResponse extends BaseResponse implements Serializable {
    public StageEntity Data;

    public static class PayChannelEntity implements Serializable {
        public int isRecommend;
        public String name;
        public String notice;
        public int payment_id;
    }
}
