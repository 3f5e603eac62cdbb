package com.elvelin.framework.group.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The groupons of the seller, one line each.
 */
public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<Object> list = new ArrayList<>();

    public GroupAdapter(Context context) {
        this.context = context;
    }

    public List<Object> getList() {
        return list;
    }

    private int loadState;

    /** 0: more may come, 1: loading, 2: all loaded. */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setPadding(24, 24, 24, 24);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = list.get(position);
        ((TextView) holder.itemView).setText(String.valueOf(item));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
