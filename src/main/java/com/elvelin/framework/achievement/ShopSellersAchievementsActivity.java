package com.elvelin.framework.achievement;

import android.os.Bundle;

import com.elvelin.framework.achievement.entity.ShopsInfo;

/**
 * The achievements of the sellers of the holder's shop ("店员" on the home tab): the ranking of the
 * shop's sellers by task (RankActivity), for the shop the achievements show ("data": ShopsInfo, its
 * current shop).
 */
public class ShopSellersAchievementsActivity extends RankActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ShopsInfo info = (ShopsInfo) getIntent().getSerializableExtra("data");
        if (info != null && info.currentShop != null) {
            getIntent().putExtra("shopId", info.currentShop.shopId);
        }
        super.onCreate(savedInstanceState);
    }
}
