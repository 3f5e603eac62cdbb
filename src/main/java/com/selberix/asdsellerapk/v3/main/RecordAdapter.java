/*
 * Holds task states in a plain list that callers fill and refresh themselves. Each cell is a
 * centred TextView built in code, with no layout file, and its clicks go through HomeClickHandler
 * with kind 2.
 */
package com.selberix.asdsellerapk.v3.main;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.home.HomeClickHandler;
import recycler.BaseViewHolder;

/**
 * The person tab's record grid: one cell per task state, its name over its count; a tap opens the
 * record list at that state.
 */
public final class RecordAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * SellerBasicBinder fills this list: it clears it, adds the states and then calls
     * notifyDataSetChanged. The adapter never changes the list itself.
     */
    public final List<GetTaskStatusRes.Data> items = new ArrayList<>();
    public RecordItemListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(parent.getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        GetTaskStatusRes.Data data = items.get(position);
        ((TextView) holder.itemView).setText(data.Value + "\n" + data.count);
        // A new handler is set on every bind, replacing the one left from the cell's previous
        // position.
        holder.itemView.setOnClickListener(new HomeClickHandler(this, holder, 2));
    }
}
