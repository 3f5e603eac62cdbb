package com.selberix.asdsellerapk.message.list;

import android.view.View;
import android.widget.TextView;

import com.selberix.asdsellerapk.R;

import recycler.BaseViewHolder;

public final class MessageItemViewHolder extends BaseViewHolder {
    public final MessageListAdapter adapter;
    public final View indicator;
    public final TextView nameView;
    public final TextView dateView;

    public MessageItemViewHolder(MessageListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.indicator = view.findViewById(R.id.indicator);
        this.nameView = (TextView) view.findViewById(R.id.name);
        this.dateView = (TextView) view.findViewById(R.id.date);
    }

    /**
     * Rebinding also replaces the click listener so it always refers to the item shown now.
     */
    public final void bind(MessageItem item) {
        // The dot shows only while state is 1.
        int visibility = item.state != 1 ? View.GONE : View.VISIBLE;
        this.indicator.setVisibility(visibility);
        this.nameView.setText(item.title);
        this.dateView.setText(item.createtime);
        MessageItemClickListener clickListener = new MessageItemClickListener(this, item);
        itemView.setOnClickListener(clickListener);
    }
}
