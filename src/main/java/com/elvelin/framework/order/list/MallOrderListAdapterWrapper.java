package com.elvelin.framework.order.list;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.common.adapter.EmptyViewAdapter;

/**
 * Shows the order list, or the empty view while it has no orders; getAdapter is the list.
 */
public class MallOrderListAdapterWrapper<T extends RecyclerView.Adapter> extends EmptyViewAdapter<T> {

    public MallOrderListAdapterWrapper(T adapter) {
        super(adapter);
    }
}
