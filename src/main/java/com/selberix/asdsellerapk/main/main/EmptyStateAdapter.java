package com.selberix.asdsellerapk.main.main;

import androidx.recyclerview.widget.RecyclerView;


import ui.EmptyViewHolder;
import ui.EmptyWrapperAdapter;

/**
 * Wraps the task adapter with an empty view whose text depends on the auth state.
 */
public final class EmptyStateAdapter extends EmptyWrapperAdapter {
    @Override
    public final void bindEmpty(RecyclerView.ViewHolder h) {
        EmptyViewHolder holder = (EmptyViewHolder) h;
        // True means authorised, so the plain no-data text shows; otherwise the auth prompt shows.
        holder.textView.setText(
            empty? "当前没有数据":"完成实名认证并成功加入门店后可以领取任务"
        );
    }

    public EmptyStateAdapter(RecyclerView.Adapter wrapped) {
        super(wrapped);
    }

    public boolean empty;
}
