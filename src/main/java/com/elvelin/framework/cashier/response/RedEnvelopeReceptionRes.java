package com.elvelin.framework.cashier.response;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The red envelopes customers took from the seller's codes, newest first.
 */
public class RedEnvelopeReceptionRes extends BaseResponse {
    public List<Item> Data;

    public static class Item implements Serializable {
        public String id;
        public String img;
        public String name;
        public int value;
        public String time;
    }
}
