package com.selberix.asdsellerapk.v3.record;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import recordlist.RecordListFragment;

/**
 * A record list page's reply: appends the records, ends the paging at a short page (fewer than
 * the 20 asked for), and shows the empty view while the page has no record.
 */
public final class RecordObserver implements Observer<Object> {
    public final RecordListFragment fragment;

    public RecordObserver(RecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        RecordListRes response = (RecordListRes) value;
        fragment.setLoading(false);
        ((SwipeRefreshLayout) fragment.binding.third).setRefreshing(false);
        if (response == null || !response.isSuccess() || response.Data == null) {
            fragment.setFailed(true);
        } else {
            fragment.setEndReached(response.Data.size() < 20);
            int start = fragment.adapter.items.size();
            fragment.adapter.items.addAll(response.Data);
            fragment.adapter.notifyItemRangeInserted(start, response.Data.size());
        }
        ((View) fragment.binding.first).setVisibility(fragment.adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
