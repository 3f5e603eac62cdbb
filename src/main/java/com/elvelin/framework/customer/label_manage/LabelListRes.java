package com.elvelin.framework.customer.label_manage;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** The seller's customer labels. */
public class LabelListRes extends BaseResponse {
    public List<Label> Data;

    public static class Label implements Serializable {
        public String label;
        /** How many customers carry it, and their names. */
        public String num;
        public String customers;
    }
}
