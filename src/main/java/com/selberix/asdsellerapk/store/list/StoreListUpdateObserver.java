package com.selberix.asdsellerapk.store.list;

import ui.EmptyWrapperAdapter;

import androidx.lifecycle.Observer;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Swaps the adapter's items for each new list value and dispatches only the diffed changes, so
 * rows animate instead of fully rebinding.
 */
public final class StoreListUpdateObserver implements Observer {

    public final StoreListAcitivity activity;

    public StoreListUpdateObserver(StoreListAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        List list = (List) value;
        StoreListAdapter adapter = (StoreListAdapter) ((EmptyWrapperAdapter) activity.adapter.innerAdapter).adapter;
        List oldItems = adapter.items;
        // Items must be replaced before dispatching, since the adapter binds from its items field
        // while applying the updates.
        adapter.items = list;
        DiffUtil.calculateDiff(new StoreListDiffCallback(oldItems, list)).dispatchUpdatesTo(adapter);
    }
}
