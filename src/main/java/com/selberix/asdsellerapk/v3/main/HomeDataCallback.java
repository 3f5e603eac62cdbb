package com.selberix.asdsellerapk.v3.main;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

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

        ArrayList items = concernAdapter.items;
        ArrayList items2 = menuAdapter.items;
        // A null part leaves its section as it was; a non null list replaces the whole section.
        if (menuList != null) {
            items2.clear();
            items2.addAll(menuList);
            menuAdapter.notifyDataSetChanged();
            HomeFragment p = fragment;
            // The guide is queued for the first menu item only while the guide flag is false and a
            // layout manager is present.
            if (!App.instance.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("guide", false) &&
                    ((RecyclerView) p.binding.menuRecyclerView).getLayoutManager() != null) {
                View findViewByPosition = ((RecyclerView) p.binding.menuRecyclerView).getLayoutManager()
                        .findViewByPosition(0);
                // The first item may not be laid out yet; the guide is then skipped for this
                // result.
                if (findViewByPosition != null) {
                    // Posted so the guide runs after the item view has been laid out.
                    findViewByPosition.post(new com.facebook.datasource.b_2(p, 5, findViewByPosition, false));
                }
            }
        }
        if (rewardData != null) {
            MaterialTextView authorized = (MaterialTextView) fragment.binding.weekAmount;
            authorized.setText(rewardData.week_amount);
            MaterialTextView nonAuthorized = (MaterialTextView) fragment.binding.monthAmount;
            nonAuthorized.setText(rewardData.month_amount);
            MaterialTextView authorized2 = (MaterialTextView) fragment.binding.allAmount;
            authorized2.setText(rewardData.all_amount);
        }
        View view = (LinearLayout) fragment.binding.concernEmpty;
        // The empty state shows for both a null and an empty concern list.
        view.setVisibility(CollectionUtils.isEmpty(concernList) ? View.VISIBLE : View.GONE);
        if (concernList != null) {
            items.clear();
            items.addAll(concernList);
            concernAdapter.notifyDataSetChanged();
        }
    }
}
