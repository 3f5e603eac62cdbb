package com.selberix.asdsellerapk.main;

import holder.ValueHolder;

/**
 * titleResId also chooses the tab's icon in TabItemView.
 */
public final class TabItem {
    public final int titleResId;
    public final ValueHolder fragmentClass;
    public TabItem(int titleResId, ValueHolder fragmentClass) {
        this.titleResId = titleResId;
        this.fragmentClass = fragmentClass;
    }
}
