package com.elvelin.framework.bountytask.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The people who joined a task: count cells, the first of the list's entries each; with mode 1 the
 * count may be more than the entries listed, the extra cells left empty.
 */
public class JoinDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final int count;
    private final List<Object> joins = new ArrayList<>();
    private final int mode;

    public JoinDetailAdapter(Context context, int count) {
        this(context, count, null, 0);
    }

    public JoinDetailAdapter(Context context, int count, List<?> joins, int mode) {
        this.context = context;
        this.count = count;
        this.mode = mode;
        if (joins != null) {
            this.joins.addAll(joins);
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public Object getItem(int position) {
        return position < joins.size() ? joins.get(position) : null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);
        ((TextView) holder.itemView).setText(item == null ? "" : String.valueOf(item));
    }
}
