package com.elvelin.push.http.entity;

import java.io.Serializable;

/**
 * A chat partner: the seller's id, nickname and avatar.
 */
public class SellerInfoEntity implements Serializable {
    public String sellerid;
    public String nick_name;
    public String zlogo_url;
}
