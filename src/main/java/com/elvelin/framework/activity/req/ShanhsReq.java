package com.elvelin.framework.activity.req;

import java.io.Serializable;

/** Whether the seller may use the phone recycling service, and the address of its page. */
public class ShanhsReq implements Serializable {
    public String RetailAction = "get_shanhs_auth";
    public String seller_id;
    public String mobile;
    public String channel;
}
