package com.selberix.asdsellerapk.v3.main;

import android.content.Intent;
import android.view.View;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.v3.record.RecordListActivity;

import java.io.Serializable;
import java.util.List;

/**
 * Opens the record list with the seller data list, unless the auth check blocks it.
 */
public final class RecordsClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public RecordsClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!HomeFragment.isAuthBlocked(fragment)) {
            // Nothing opens when the seller data has not loaded yet.
            List list = (List) App.instance.sellerBasicData.getValue();
            if (list != null) {
                // Starts on the second page when the list has more than one entry, and on the
                // first page otherwise.
                fragment.startActivity(new Intent(fragment.requireActivity(), RecordListActivity.class)
                        .putExtra("list", (Serializable) list)
                        .putExtra("currentItem", list.size() <= 1 ? 0 : 1));
            }
        }
    }
}
