package com.elvelin.framework.datashare.response.entity;

import java.io.Serializable;

/** The seller's share of an attribute: its link (shown as a QR code), text and amount; is_new 1 a share not made yet. */
public class ShareInfoData implements Serializable {
    public String url;
    public String content;
    public String amount;
    public int is_new;
}
