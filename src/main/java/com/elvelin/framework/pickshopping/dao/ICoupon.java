package com.elvelin.framework.pickshopping.dao;

import java.io.Serializable;

public class ICoupon implements Serializable {
    // TODO method getCoupon_id [0]
    // TODO method getPrice [0]
}
