package com.elvelin.framework.repository.bean.request;

import java.io.Serializable;

/**
 * Serializable request for card data; type and action name are fixed defaults.
 */
public class GetBussinessCardReq implements Serializable{
    String type = "1";
    String RewardTaskAction = "AERCardInformation";
    String seller_id;

    public GetBussinessCardReq(String seller_id) {
        this.seller_id = seller_id;
    }
}
