/*
 * A plain Serializable holder of payment request parameters with no logic. It has the same 23
 * public String fields, in the same order, as AlipayPayData and PrepayData. An instance holds no
 * value until a field is assigned, so every field may be null.
 */
package com.elvelin.framework.pay.entity;

import java.io.Serializable;

public class BankPayData implements Serializable {
    public String _input_charset;
    public String appid;
    public String body;
    public String mpackage;
    public String mucfcName;
    public String mucfcUrl;
    public String noncestr;
    public String notify_url;
    public String out_trade_no;
    public String partner;
    public String partnerid;
    public String payment_type;
    public String prepayid;
    public String seller_id;
    public String service;
    public String sign;
    public String sign_type;
    public String subject;
    public String timestamp;
    public String total_fee;
    public String yeepayurl;
    public String yeesuccessurl;
    public String yeewebbackurl;
}
