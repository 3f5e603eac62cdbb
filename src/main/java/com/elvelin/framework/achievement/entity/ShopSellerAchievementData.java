package com.elvelin.framework.achievement.entity;

import com.elvelin.framework.cashier.v2.response.entity.ShopsEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Per-shop achievement state; tab selection is read and written through the TabsData methods.
 */
public class ShopSellerAchievementData implements TabsData, Serializable {
    public List<ShopsEntity> shops; //店铺列表
    public ShopsEntity shop; //选定的店铺
    public List<Tab> tabs; //标签
    public Tab selectedTab; //选定的标签
    public List<Achievement> achievements; //业绩
    /**
     * Current page for achievements, starting at 0.
     */
    public int achievementPage = 0;

    @Override
    public List<Tab> getTabs() {
        return tabs;
    }

    @Override
    public Tab getSelectedTab() {
        return selectedTab;
    }

    @Override
    public void setSelectedTab(Tab selectedTab) {
        this.selectedTab = selectedTab;
    }
}
