package com.selberix.asdsellerapk.network;

import a3.RequestBuilder;

import com.selberix.asdsellerapk.App;

import java.io.Serializable;

public class SellerIdParam implements Serializable {
    /**
     * Falls back to "10" when no account is set on the app.
     */
    public String seller_id = "10";
    public SellerIdParam() {
        RequestBuilder requestBuilder = App.instance.requestBuilder;
        if (requestBuilder != null) {
            this.seller_id = (String) requestBuilder.value;
        }
    }
}
