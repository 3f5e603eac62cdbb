package com.selberix.asdsellerapk.main.main;

import g1.r0_2;
import g1.r1_2;

import ui.EmptyViewHolder;
import ui.EmptyWrapperAdapter;

/**
 * Wraps the task adapter with an empty view whose text depends on the auth state.
 */
public final class EmptyStateAdapter extends EmptyWrapperAdapter {
    @Override
    public final void bindEmpty(r1_2 h) {
        EmptyViewHolder holder = (EmptyViewHolder) h;
        // True means authorised, so the plain no-data text shows; otherwise the auth prompt shows.
        holder.textView.setText(
            empty? "当前没有数据":"完成实名认证并成功加入门店后可以领取任务"
        );
    }

    public EmptyStateAdapter(r0_2 wrapped) {
        super(wrapped);
    }

    public boolean empty;
}
