package com.elvelin.framework.common;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final List<T> list = new ArrayList<>();

    public List<T> getList() {
        return list;
    }

    /** Adds a page of items; false when the page is empty, nothing more to come. */
    public boolean setData(List<T> page) {
        if (page == null || page.isEmpty()) {
            return false;
        }
        list.addAll(page);
        notifyDataSetChanged();
        return true;
    }

    /** Shows these items in place of those shown; false when there are none (nothing to load on). */
    public boolean setList(List<T> items) {
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
        return !list.isEmpty();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
