package com.selberix.asdsellerapk.main;

import badge.TabBadge;

/**
 * titleResId also chooses the tab's icon in TabItemView.
 */
public final class TabItem {
    public final int titleResId;
    public final TabBadge badge;
    public TabItem(int titleResId, TabBadge badge) {
        this.titleResId = titleResId;
        this.badge = badge;
    }
}
