package com.selberix.asdsellerapk.v3.main;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response for the followed task list shown on the home screen.
 */
public class HomeConcernRes extends BaseResponse {
    public List<Data> Data;

    public static class Data implements Serializable {
        public int amount_type;
        public String submit_content;
        /**
         * Kept as a string; an empty value shows the placeholder image in place of the amount.
         */
        public String amount;
        public String state_text;
        public long did;
        public int state;
        public String title;
        public long tid;
    }
}
