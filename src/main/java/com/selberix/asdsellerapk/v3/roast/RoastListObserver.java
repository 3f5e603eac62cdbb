package com.selberix.asdsellerapk.v3.roast;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selberix.asdsellerapk.R;

import java.util.List;

import app.collections.CollectionUtils;
import app.compat2.CompatHelper;

/**
 * Adds a fetched page to the roast list, removes the load-more footer and shows the empty view
 * when nothing is loaded.
 */
public final class RoastListObserver implements Observer {
    public final RoastListActivity activity;

    public RoastListObserver(RoastListActivity roastListActivity) {
        this.activity = roastListActivity;
    }

    @Override
    public void onChanged(Object obj) {
        RoastListActivity roastListActivity = this.activity;
        List datas = (List) obj;
        roastListActivity.loading = false;
        SwipeRefreshLayout swipeRefreshLayout = roastListActivity.binding.swipeRefreshLayout;
        swipeRefreshLayout.setRefreshing(false);

        // On a null page the spinner still stops, but the list and the empty view are left
        // unchanged.
        if (datas == null) {
            return;
        }
        // 10 is the page size sent by RoastListViewModel, so a page of 9 means there is nothing
        // more to load. The toast appears only on load-more, not on the first load.
        if (datas.size() < 10) {
            roastListActivity.noMoreData = true;
            if (roastListActivity.loadingMore) {
                CompatHelper.showToastResource(R.string.nomoredata);
            }
        }
        if (roastListActivity.loadingMore) {
            roastListActivity.loadingMore = false;
            // While loading more, the last item is the null load-more placeholder. It has to be
            // removed before the new rows are appended or it would stay in the middle of the list.
            int size = roastListActivity.adapter.items.size() - 1;
            roastListActivity.adapter.items.remove(size);
            roastListActivity.adapter.notifyItemRangeRemoved(size, 1);
            int existsCount = roastListActivity.adapter.items.size();
            roastListActivity.adapter.items.addAll(datas);
            roastListActivity.adapter.notifyItemRangeInserted(existsCount, datas.size());
        }
        else {
            int existsCount = roastListActivity.adapter.items.size();
            roastListActivity.adapter.items.addAll(datas);
            roastListActivity.adapter.notifyItemRangeInserted(existsCount, datas.size());
        }
        ConstraintLayout constraintLayout = roastListActivity.binding.emptyLayout;
        int visibility = CollectionUtils.isEmpty(roastListActivity.adapter.items) ? View.VISIBLE : View.GONE;
        constraintLayout.setVisibility(visibility);
    }
}
