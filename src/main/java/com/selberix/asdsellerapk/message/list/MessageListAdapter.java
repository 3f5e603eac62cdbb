package com.selberix.asdsellerapk.message.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selberix.asdsellerapk.R;

import recycler.BaseViewHolder;
import recycler.RecyclerAdapter;

import java.util.List;

public final class MessageListAdapter extends RecyclerAdapter {
    public List items;
    public MessageListPagingListener listener;

    /**
     * A null list counts as empty, so the adapter is usable before the first response arrives.
     */
    @Override
    public final int getItemCount() {
        List list = this.items;
        return list == null ? 0 : list.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        ((MessageItemViewHolder) viewHolder).bind((MessageItem) this.items.get(position));
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MessageItemViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message, viewGroup, false));
    }
}
