package com.elvelin.framework.repository.bean.request;

import java.io.Serializable;

/**
 * Serializable request identified only by seller id; the action name is a fixed default.
 */
public class GetSellerInfoReq implements Serializable{
    String RewardTaskAction = "AERClerkInformation";
    String seller_id;

    public GetSellerInfoReq(String seller_id) {
        this.seller_id = seller_id;
    }
}
