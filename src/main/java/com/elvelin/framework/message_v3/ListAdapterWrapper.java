/*
 * Passes view creation, binding, view types and the item count straight to the wrapped list
 * adapter, adding no rows of its own.
 */
package com.elvelin.framework.message_v3;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.elvelin.framework.common.BaseListAdapter;
import com.elvelin.framework.common.WrapperAdapter;

/**
 * Shows a list adapter as it is, so that a LoadMoreAdapter can wrap it and still reach it.
 */
public class ListAdapterWrapper<A extends BaseListAdapter> extends WrapperAdapter<A> {

    public ListAdapterWrapper(A adapter) {
        super(adapter);
    }

    /**
     * Gives callers that hold only the wrapper the adapter inside it.
     */
    public A getInnerAdapter() {
        return wrappedAdapter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The wrapped adapter's holder is cast to RecyclerView.ViewHolder so the wrapper can
        // return it as its own.
        return (RecyclerView.ViewHolder) wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        wrappedAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Same count as the inner adapter, so positions map one to one.
        return wrappedAdapter.getItemCount();
    }
}
