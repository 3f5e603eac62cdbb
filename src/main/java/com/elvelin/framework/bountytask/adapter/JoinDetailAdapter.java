/*
 * Shows a row of round avatars, one cell per count, not per entry. Cell i gets the logo of entry i
 * when that entry exists, else the default head drawable. The entries are copied into the
 * adapter's own list at construction, so later changes to the caller's list do not show.
 */
package com.elvelin.framework.bountytask.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.pickshopping.util.ImageLoader3;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.main.main.entity.JoinDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The people who joined a task: count cells, each the logo of one of the list's entries, round; with
 * mode 1 the count may be more than the entries listed, the extra cells showing the default head.
 */
public class JoinDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Number of cells drawn, independent of the list size; with a count of 3 and two entries, the
     * third cell shows the default head.
     */
    private final int count;
    private final List<JoinDetails> joins = new ArrayList<>();
    private final int mode;

    public JoinDetailAdapter(Context context, int count) {
        // No entries, so every cell shows the default head.
        this(context, count, null, 0);
    }

    public JoinDetailAdapter(Context context, int count, List<JoinDetails> joins, int mode) {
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

    public JoinDetails getItem(int position) {
        // Returns null past the end of the list, for example position 2 of two entries, which the
        // binder draws as the default head.
        return position < joins.size() ? joins.get(position) : null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cells are 30dp square, converted to pixels, with a right gap of a sixth of that size: a
        // 90 pixel cell gets a 15 pixel gap.
        int size = NetworkUtil.dip2px(context, 30);
        ImageView logo = new ImageView(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.rightMargin = size / 6;
        logo.setLayoutParams(params);
        return new RecyclerView.ViewHolder(logo) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        JoinDetails join = getItem(position);
        // Passes half the cell width, 45 for a 90 pixel cell, as the rounding value.
        ImageLoader3.displayRounded(context, join == null ? null : join.logo, (ImageView) holder.itemView,
                holder.itemView.getLayoutParams().width / 2, R.drawable.ico_my_head);
    }
}
