package com.selberix.asdsellerapk.sale_upload;

import java.io.Serializable;

/**
 * The serial numbers read off a box or a phone, sent with a fast sales submit.
 */
public class SalesUploadReq$BoxAndPhone implements Serializable {
    public String imei1;
    public String imei2;
    public String meid;
    public String sn;
}
