package com.elvelin.framework.common;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter around another one, whose changes it passes on as its own.
 */
public abstract class WrapperAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final T wrappedAdapter;

    public WrapperAdapter(T wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public T getAdapter() {
        return wrappedAdapter;
    }

    public T getInnerAdapter() {
        return wrappedAdapter;
    }

    public T getWrappedAdapter() {
        return wrappedAdapter;
    }

    /** The adapter whose rows this one shows (the reward history's months in its empty-view wrapper). */
    public T getContentAdapter() {
        return wrappedAdapter;
    }

    /**
     * The view type of the rows the wrapper adds (empty view, footer, load more); it must differ
     * from the wrapped adapter's types. A wrapper that adds no row keeps this one.
     */
    protected int getSpecialViewType() {
        return Integer.MAX_VALUE - 2;
    }
}
