package com.elvelin.framework.common;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items.
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final List<T> list = new ArrayList<>();
    /** The same list, under the name the reward history's adapter reads. */
    protected final List<T> items = list;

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

    /**
     * Takes the whole list the screen holds: it replaces the rows when it is null, nothing is shown
     * yet or it lacks a row shown; else only its new rows are added at the end. False when nothing
     * changed (a page that brought nothing).
     */
    public boolean updateItems(List<T> items) {
        if (items == null || list.isEmpty() || !items.containsAll(list)) {
            boolean shown = !list.isEmpty();
            return setList(items) || shown;
        }
        List<T> added = new ArrayList<>(items);
        added.removeAll(list);
        return setData(added);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
