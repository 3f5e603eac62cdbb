package com.elvelin.framework.cashier.response.entity;

import java.io.Serializable;

/**
 * The codes that invite a customer to become the shop's member: the official account's QR code,
 * the seller's card, the shop's mini-program code, the points exchange and the card's H5 page, with
 * the shop and the seller they name. salerType is 1 for the shop keeper, 2 for a clerk.
 */
public class VipEntity implements Serializable {
    public String shopName;
    public String sellerName;
    public int salerType;
    public String shopAssistant;
    public String P_QR_Code_Url;
    public String url;
    public String shopWXCodeUrl;
    public String yddh_url;
    public String card_h5url;

    public String getSalerTypeName() {
        return salerType == 1 ? "店长" : salerType == 2 ? "店员" : "";
    }
}
