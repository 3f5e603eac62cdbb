package com.selberix.asdsellerapk.v3.wallet.flow;

import android.view.View;

import androidx.lifecycle.Observer;

import app.compat2.CompatHelper;
import app.collections.CollectionUtils;

import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Receives each page of month data and merges it into the adapter, handling both refresh and load
 * more.
 */
public final class WalletFlowListObserver implements Observer {
  public final WalletFlowActivity activity;

  public WalletFlowListObserver(WalletFlowActivity walletFlowActivity) {
    activity = walletFlowActivity;
  }

  @Override
  public final void onChanged(Object obj) {
    List<WalletFlowRes.MonthData> data = (List<WalletFlowRes.MonthData>) obj;
    WalletFlowActivity walletFlowActivity = activity;
    // Loading is cleared first so a null result still lets the next request start.
    walletFlowActivity.loading = false;
    walletFlowActivity.binding.swipeRefreshLayout.setRefreshing(false);
    // A null page leaves the list and the empty view as they are.
    if (data == null) {
      return;
    }
    // An empty page marks the end of data; the toast appears only when paging, not on a first
    // load.
    if (CollectionUtils.isEmpty(data)) {
      walletFlowActivity.noMoreData = true;
      if (walletFlowActivity.loadingMore) {
        CompatHelper.showToastResource(R.string.nomoredata);
      }
    }
    WalletFlowAdapter walletFlowAdapter = walletFlowActivity.adapter;
    if (walletFlowActivity.loadingMore) {
      walletFlowActivity.loadingMore = false;
      // drop the trailing "load more" placeholder
      int lastIndex = walletFlowAdapter.months.size() - 1;
      // The footer is removed before appending, so the null placeholder never sits between months.
      walletFlowAdapter.months.remove(lastIndex);
      walletFlowAdapter.notifyItemRangeRemoved(lastIndex, 1);
      int size = walletFlowAdapter.months.size();
      walletFlowAdapter.months.addAll(data);
      walletFlowAdapter.notifyItemRangeInserted(size, data.size());
    }
    else {
      int size2 = walletFlowAdapter.months.size();
      walletFlowAdapter.months.addAll(data);
      walletFlowAdapter.notifyItemRangeInserted(size2, data.size());
    }
    // The empty layout shows only when no months remain after the merge.
    int visibility = (CollectionUtils.isEmpty(walletFlowActivity.adapter.months) ? View.VISIBLE : View.GONE);
    walletFlowActivity.binding.emptyLayout.setVisibility(visibility);
  }
}
