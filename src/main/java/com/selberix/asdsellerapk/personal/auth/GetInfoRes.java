/*
 * Response to the ID card info request: the base response fields plus a Data holding an ID number
 * and a name.
 */
package com.selberix.asdsellerapk.personal.auth;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;

public class GetInfoRes extends BaseResponse {
    public Data Data;

    public static class Data implements Serializable {
        public String IdNo;
        public String Name;
    }

}
