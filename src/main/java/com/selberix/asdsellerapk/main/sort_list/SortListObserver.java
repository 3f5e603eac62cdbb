package com.selberix.asdsellerapk.main.sort_list;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Replaces the adapter's SPU list with each new value.
 */
public final class SortListObserver implements Observer {

  public final SortListActivity activity;

  public SortListObserver(SortListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object obj) {
    List<SortListResponse.SpuEntity> dataList = (List) obj;
    activity.adapter.items.clear();
    // A null value throws here, because addAll rejects null.
    activity.adapter.items.addAll(dataList);
    // The whole list is marked changed, since the row count may differ from the previous value.
    activity.adapter.notifyDataSetChanged();
  }
}
