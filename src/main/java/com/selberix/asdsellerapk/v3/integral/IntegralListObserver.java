package com.selberix.asdsellerapk.v3.integral;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.compat2.CompatHelper;
import app.collections.CollectionUtils;

import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Receives the month list from the records LiveData and feeds it to the month adapter, either by
 * appending or by replacing.
 */
public final class IntegralListObserver implements Observer {
    public final IntegralListActivity activity;

    public IntegralListObserver(IntegralListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        var recordList = (List<IntegralListRes.Data>) data;
        // Clears both loading flags first, so a later scroll or pull can start a new request even
        // when this result is empty.
        activity.isLoading = false;
        ((SwipeRefreshLayout) activity.binding.third).setRefreshing(false);
        // A null list changes no data; only the loading state above is reset.
        if (recordList != null) {
            // A month with no detail entries counts as the end of the data, so paging stops.
            if (CollectionUtils.isEmpty(recordList) || recordList.get(0) == null ||
                    CollectionUtils.isEmpty(recordList.get(0).Details)
            ) {
                activity.noMoreData = true;
                // The toast appears only for a paged load, not for the first load or a pull to
                // refresh.
                if (activity.isLoadingMore) {
                    CompatHelper.showToastResource(R.string.nomoredata);
                }
            }
            if (activity.isLoadingMore) {
                activity.isLoadingMore = false;
                // Empty results are not appended, so the list never gains a month card with no
                // entries.
                if (CompatHelper.hasElements(recordList) &&
                        recordList.get(0) != null && CompatHelper.hasElements(recordList.get(0).Details)
                ) {
                    // Taken before addAll so the inserted range starts at the old end; for example
                    // 3 old months plus 1 new one gives an insert at 3 with count 1.
                    int oldSize = activity.adapter.items.size();
                    activity.adapter.items.addAll(recordList);
                    activity.adapter.notifyItemRangeInserted(oldSize, recordList.size());
                }
            } else {
                if (CompatHelper.hasElements(recordList) &&
                        recordList.get(0) != null && CompatHelper.hasElements(recordList.get(0).Details)
                ) {
                    // This path appends rather than replaces; anything already in items stays in
                    // place.
                    activity.adapter.items.addAll(recordList);
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
