package com.elvelin.framework.myself.response;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** get_realname_way: each way of the real-name check (Attest_code 1 Alipay, else the bank card) and its state. */
public class NewRealNameResponse extends BaseResponse implements Serializable {
    public List<DataEntity> Data;

    public static class DataEntity implements Serializable {
        public int Attest_code;
        public String Attest_str;
        public int attest_status;
        public int cutover_status;
    }
}
