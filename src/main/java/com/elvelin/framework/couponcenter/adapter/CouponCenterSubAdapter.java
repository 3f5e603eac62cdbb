package com.elvelin.framework.couponcenter.adapter;

import android.content.Context;

import com.elvelin.framework.pickshopping.ui.v2.adapter.GoodsCouponPopAdapter;

/**
 * The coupons of a coupon center catalog: the goods coupons' adapter (rows that get a coupon, use
 * it, or remind of its start), under the name the coupon center calls it.
 */
public class CouponCenterSubAdapter extends GoodsCouponPopAdapter {

    public CouponCenterSubAdapter(Context context, String catalogId) {
        super(context, catalogId);
    }
}
