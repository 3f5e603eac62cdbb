package com.elvelin.framework.order.entity;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Server payload of selectable express companies; the list field is named Data, the same as its
 * element type.
 */
public class ExpressCompaniesResponse extends BaseResponse {
    public List<Data> Data;

    public static class Data implements Serializable {
        public boolean checked;
        public String freight_id;
        public String freight_name;
    }
}
