/*
 * Holds only a nested type, the three web payment addresses webpay_url, downpay_url and back_url,
 * as text.
 */
package com.elvelin.framework.pickshopping.ui.v2.entity;

import java.io.Serializable;

public class SubmitEntity implements Serializable {

    public static class WebpayUrlEntity implements Serializable {
        public String webpay_url;
        public String downpay_url;
        public String back_url;
    }
}
