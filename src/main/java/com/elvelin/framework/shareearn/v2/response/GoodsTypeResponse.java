package com.elvelin.framework.shareearn.v2.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.shareearn.v2.response.entity.GoodsTypeEntity;

import java.io.Serializable;
import java.util.List;

public class GoodsTypeResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    /** The banner of share-earn and the kinds of goods to share. */
    public static class DataEntity implements Serializable {
        public String share_img_url;
        public List<GoodsTypeEntity> goods_type;
    }
}
