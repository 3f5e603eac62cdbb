/*
 * Adapts the ListView-style SubScoreShopAdapter to a RecyclerView, with one header view first and
 * one footer view last. Each goods position gets an empty FrameLayout holder, and binding asks
 * SubScoreShopAdapter.getView for the row, reusing the frame's child. The grid flag is only stored
 * here, and the paired accessors read and write the same list and flag.
 */
package com.elvelin.framework.scoreshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.scoreshop.entry.ScoreShopGoodsEntry;

import java.util.List;

/**
 * The score shop's goods under a header (banner and entry buttons) and above a footer (loading
 * more); each goods row is the score shop's row (SubScoreShopAdapter), whose buy opens the goods'
 * exchange. In grid mode the rows stand two a line (the layout manager's spans).
 */
public class ScoreShopGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER = 0, GOODS = 1, FOOTER = 2;
    private final View headerView;
    private final View footerView;
    private final SubScoreShopAdapter rows;
    private boolean grid;

    public ScoreShopGoodsAdapter(Context context, UserEntity user, View headerView, View footerView) {
        this.headerView = headerView;
        this.footerView = footerView;
        rows = new SubScoreShopAdapter(user, context);
    }

    public List<ScoreShopGoodsEntry> getList() {
        return rows.getList();
    }

    public List<ScoreShopGoodsEntry> getItems() {
        return rows.getList();
    }

    public boolean isGrid() {
        return grid;
    }

    public boolean isGridMode() {
        return grid;
    }

    public void setGrid(boolean grid) {
        this.grid = grid;
    }

    public void setGridMode(boolean grid) {
        this.grid = grid;
    }

    @Override
    public int getItemCount() {
        // Two extra positions for the header and footer; with no goods the count is 2.
        return getList().size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 goods the count is 5: 0 is the header, 4 the footer and 1 to 3 the goods.
        return position == 0 ? HEADER : position == getItemCount() - 1 ? FOOTER : GOODS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == HEADER ? headerView : viewType == FOOTER ? footerView : new FrameLayout(parent.getContext());
        // The header and footer are single instances, and a view can have only one parent, so each
        // is detached before reuse.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == GOODS) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            // Position - 1 is the list index; the frame's first child, null in a new frame, is
            // passed for reuse, and the row is added only to an empty frame.
            View row = rows.getView(position - 1, frame.getChildAt(0), frame);
            if (frame.getChildCount() == 0) {
                frame.addView(row);
            }
        }
    }
}
