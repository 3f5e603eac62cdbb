/*
 * Wraps another adapter and adds a header row at position 0. Every other row is the wrapped
 * adapter's row at one position less. The header is known only by its view type. Creating, binding
 * and typing every other row go to the wrapped adapter, with the position shifted.
 */
package com.elvelin.framework.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows one header row, of the subclass's layout, above the wrapped adapter's rows.
 */
public abstract class WrapperAdapter<T extends RecyclerView.Adapter> extends com.elvelin.framework.common.WrapperAdapter<T> {

    public WrapperAdapter(T wrappedAdapter) {
        super(wrappedAdapter);
    }

    protected abstract int getHeaderLayoutId();

    @Override
    protected int getSpecialViewType() {
        // This replaces the base's Integer.MAX_VALUE - 2. If the wrapped adapter ever returned
        // this type, its rows would be inflated as headers.
        return Integer.MAX_VALUE - 4;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == getSpecialViewType()) {
            // The header is inflated with attachToRoot false, because RecyclerView attaches the
            // row view itself.
            View header = LayoutInflater.from(parent.getContext()).inflate(getHeaderLayoutId(), parent, false);
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the header and has nothing to bind. Position 3 binds the wrapped item at
        // 2.
        if (position > 0) {
            wrappedAdapter.onBindViewHolder(holder, position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // This is one more than the wrapped count, so an empty wrapped adapter still shows the
        // header.
        return wrappedAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? getSpecialViewType() : wrappedAdapter.getItemViewType(position - 1);
    }
}
