package com.selberix.asdsellerapk.main;

import android.view.View;

/**
 * Forwards a tab tap to the activity with the tapped item.
 */
public final class TabClickListener implements View.OnClickListener {
    public final TabItemView outer;
    public final TabItem item;
    public TabClickListener(TabItemView outer, TabItem item) {
        this.outer = outer;
        this.item = item;
    }

    @Override public void onClick(View v) {
        MainActivity activity = outer.activity;
        activity.selectTab(item);
    }
}
