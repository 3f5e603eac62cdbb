package com.elvelin.framework.common;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over one list of items, which the subclass binds.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> list = new ArrayList<>();

    /**
     * Shows these items in place of the ones shown (null shows none); true when they are more
     * than before, i.e. a page was added and another may follow.
     */
    public boolean updateItems(List<T> items) {
        int before = list.size();
        list = items == null ? new ArrayList<T>() : new ArrayList<>(items);
        notifyDataSetChanged();
        return list.size() > before;
    }
}
