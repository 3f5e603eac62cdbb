package com.elvelin.framework.red_envelope.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.red_envelope.entity.DetailGetEntity;

import java.util.List;

/** get_redenvelope_detail: who took the envelopes of a round. */
public class DetailResponse extends BaseResponse {
    public Data Data;

    public static class Data {
        public List<DetailGetEntity> list;
    }
}
