package com.elvelin.framework.cashier.v2.listener;

import com.elvelin.framework.cashier.v2.response.entity.CouponEntity;

/**
 * Told which coupon was chosen.
 */
public interface OnSelectListener {
    void onSelect(CouponEntity entity);
}
