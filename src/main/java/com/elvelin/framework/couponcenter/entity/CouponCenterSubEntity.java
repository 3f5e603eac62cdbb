package com.elvelin.framework.couponcenter.entity;

import java.io.Serializable;

public class CouponCenterSubEntity implements Serializable {
    public String content_Id;
}
