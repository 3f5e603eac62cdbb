package com.elvelin.framework.achievement.entity;

import java.util.List;

/** What a tab bar shows: its tabs and the selected one. */
public interface TabsData {
    List<Tab> getTabs();

    Tab getSelectedTab();

    void setSelectedTab(Tab selectedTab);
}
