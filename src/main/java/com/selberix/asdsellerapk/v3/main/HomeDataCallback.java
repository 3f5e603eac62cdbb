package com.selberix.asdsellerapk.v3.main;

import android.content.Context;
import android.view.View;

import app.share.TripleCallback;
import app.collections.CollectionUtils;
import com.google.android.material.textview.MaterialTextView;
import com.selberix.asdsellerapk.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies the menu, reward and concern results to the home screen together.
 */
public final class HomeDataCallback implements TripleCallback {
    public final HomeMenuAdapter menuAdapter;
    public final HomeConcernAdapter concernAdapter;

    public final HomeFragment fragment;

    public HomeDataCallback(
            HomeFragment fragment,
            HomeMenuAdapter menuAdapter,
            HomeConcernAdapter concernAdapter
    ) {
        this.fragment = fragment;
        this.menuAdapter = menuAdapter;
        this.concernAdapter = concernAdapter;
    }

    @Override
    public final void accept(Object first, Object second, Object third) {
        List<HomeMenuRes.Data> menuList = (List<HomeMenuRes.Data>) first;
        HomeRewardRes.Data rewardData = (HomeRewardRes.Data) second;
        List<HomeConcernRes.Data> concernList = (List<HomeConcernRes.Data>) third;

        ArrayList concernItems = concernAdapter.items;
        ArrayList menuItems = menuAdapter.items;
        // A null part leaves its section as it was; a non null list replaces the whole section.
        if (menuList != null) {
            menuItems.clear();
            menuItems.addAll(menuList);
            menuAdapter.notifyDataSetChanged();
            // The guide is queued for the first menu item only while the guide flag is false and a
            // layout manager is present.
            if (!App.instance.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("guide", false) &&
                    fragment.binding.menuRecyclerView.getLayoutManager() != null) {
                View findViewByPosition = fragment.binding.menuRecyclerView.getLayoutManager()
                        .findViewByPosition(0);
                // The first item may not be laid out yet; the guide is then skipped for this
                // result.
                if (findViewByPosition != null) {
                    // Posted so the guide runs after the item view has been laid out.
                    findViewByPosition.post(new com.facebook.datasource.KindRunnable(fragment, 5, findViewByPosition, false));
                }
            }
        }
        if (rewardData != null) {
            MaterialTextView weekAmount = fragment.binding.weekAmount;
            weekAmount.setText(rewardData.week_amount);
            MaterialTextView monthAmount = fragment.binding.monthAmount;
            monthAmount.setText(rewardData.month_amount);
            MaterialTextView allAmount = fragment.binding.allAmount;
            allAmount.setText(rewardData.all_amount);
        }
        View view = fragment.binding.concernEmpty;
        // The empty state shows for both a null and an empty concern list.
        view.setVisibility(CollectionUtils.isEmpty(concernList) ? View.VISIBLE : View.GONE);
        if (concernList != null) {
            concernItems.clear();
            concernItems.addAll(concernList);
            concernAdapter.notifyDataSetChanged();
        }
    }
}
