package com.elvelin.framework.achievement.entity;

import com.elvelin.framework.achievement.DateUtils;
import com.elvelin.framework.util.DateParser;
import com.elvelin.framework.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class RankData implements TabsData, Serializable {
    public List<Tab> tabs;
    public Tab selectedTab;
    public boolean isShop;
    public List<Rank> ranks;
    public int ranksPage = 0;
    public Rank userRank;
    //店铺ID
    public String shopId;
    public String startDate;
    public String endDate;

    public boolean onlyCurrentShop;

    /**
     * Looks only in the loaded ranks, so a user beyond the pages fetched returns null.
     */
    public Rank getUserRank(String userId) {
        if (ranks == null) return null;
        for (Rank rank : ranks) {
            if (rank.is(userId))
                return rank;
        }
        return null;
    }


    /**
     * Day checks compare date strings, so startDate and endDate must use the same format as
     * DateUtils.
     */
    public boolean isToday() {
        return StringUtils.isEqual(startDate, endDate) && StringUtils.isEqual(startDate, DateUtils.today());
    }

    public boolean isYesterday() {
        return StringUtils.isEqual(startDate, endDate) && StringUtils.isEqual(startDate, DateUtils.yesterday());
    }

    /**
     * Seven days ago through today, counting both ends.
     */
    public boolean isLastSevenDay() {
        return StringUtils.isEqual(endDate, DateUtils.today()) && StringUtils.isEqual(startDate, DateUtils.daysAgo(7));
    }

    public boolean isThisMonth() {
        return StringUtils.isEqual(endDate, DateUtils.today()) &&
                StringUtils.isEqual(startDate, DateParser.firstDayOfMonth());
    }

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
