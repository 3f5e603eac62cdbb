package com.selberix.asdsellerapk.store.list;

import android.content.Intent;
import android.view.View;

import com.selberix.asdsellerapk.store.detail.StoreDetailActivity;

/**
 * Opens the detail screen for the tapped store, passing its Id under the "id" extra.
 */
public final class StoreItemClickListener implements View.OnClickListener {
    public final StoreListAdapter adapter;

    public final StoreListRes.StoreSimpleData item;

    public StoreItemClickListener(StoreListAdapter adapter, StoreListRes.StoreSimpleData item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        StoreListAcitivity activity = adapter.contextActivity;
        String id = item.Id;
        // The extra is read by key, so renaming "id" here requires the same change in
        // StoreDetailActivity.
        activity.startActivity(new Intent(activity, StoreDetailActivity.class).putExtra("id", id));
    }
}
