package com.elvelin.framework.pickshopping.ui.v2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.pickshopping.ui.v2.GoodsDetailActivity;
import com.elvelin.framework.pickshopping.ui.v2.entity.GoodsEntity;

import java.util.List;

/**
 * The goods of a list, in a grid or as rows, with an optional header and footer view.
 */
public class GoodsListGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_ITEM = 0;
    private final Context context;
    // builds and fills each goods row (activity_goods_list_item: picture, name, prices, badge)
    private final GoodsListAdapter goodsAdapter;
    private View headerView;
    private View footerView;
    // the screens start with their row layout manager; change() switches to the grid
    private boolean gridMode = false;

    public GoodsListGridAdapter(Context context) {
        this.context = context;
        this.goodsAdapter = new GoodsListAdapter(context);
    }

    public List<GoodsEntity> getList() {
        return goodsAdapter.getList();
    }

    public boolean isGridMode() {
        return gridMode;
    }

    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == TYPE_HEADER ? headerView : viewType == TYPE_FOOTER ? footerView : new FrameLayout(context);
        // each row takes the list's width, a grid cell its column's
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            int index = headerView != null ? position - 1 : position;
            GoodsEntity goods = getList().get(index);
            FrameLayout frame = (FrameLayout) holder.itemView;
            View row = goodsAdapter.getView(index, frame.getChildAt(0), frame);
            if (frame.getChildCount() == 0) {
                frame.addView(row);
            }
            // a goods opens its page, as the program's other goods rows do
            holder.itemView.setOnClickListener(v -> context.startActivity(
                    new android.content.Intent(context, GoodsDetailActivity.class).putExtra("entity", goods)));
        }
    }

    @Override
    public int getItemCount() {
        return getList().size() + (headerView != null ? 1 : 0) + (footerView != null ? 1 : 0);
    }
}
