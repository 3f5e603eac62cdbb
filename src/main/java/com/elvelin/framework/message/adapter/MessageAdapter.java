/*
 * Lays out a chat's MessageEntity list in a RecyclerView. A message whose sender equals the given
 * seller id gets the right-hand layout, and any other message gets the left-hand one. The caller
 * fills the list from getMessages and notifies the adapter. Right-hand rows report send progress
 * through a listener, which writes the status and server id back into the same list entries.
 */
package com.elvelin.framework.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.message.entity.MessageEntity;
import com.elvelin.framework.widget.ChatItemRightView;
import com.elvelin.framework.widget.ChatItemView;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a chat, oldest first: the contact's on the left, the seller's own on the right,
 * where a message not sent yet is sent (ChatItemRightView) and keeps the state it gets.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int OTHER = 0;
    private static final int OWN = 1;
    private final Context context;
    private final List<MessageEntity> list = new ArrayList<>();
    /**
     * Must not be null, since getItemViewType calls equals on it; a null sender simply counts as
     * the contact's.
     */
    private final String sellerId;

    public MessageAdapter(Context context, String sellerId) {
        this.context = context;
        this.sellerId = sellerId;
    }

    public List<MessageEntity> getMessages() {
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        return sellerId.equals(list.get(position).sender) ? OWN : OTHER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The right layout's root must be a ChatItemRightView for the send path in
        // onBindViewHolder. The left layout's root must be a ChatItemView, or the cast there
        // fails.
        int layout = viewType == OWN ? R.layout.list_item_msg_right : R.layout.list_item_msg_left;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageEntity item = list.get(position);
        if (holder.itemView instanceof ChatItemRightView) {
            ChatItemRightView view = (ChatItemRightView) holder.itemView;
            // A new listener is set on every bind and replaces the one left from the message this
            // recycled view showed before.
            view.setOnSendListener(new ChatItemRightView.OnSendListener() {
                @Override
                public void onSending(int position, int status) {
                    // The entry is found by the position the view reports back and updated in
                    // place without a notify. The row shows the new state only if the view updates
                    // itself or is bound again.
                    list.get(position).status = status;
                }

                @Override
                public void onSend(int position, String from, String to, long time, String id, int status) {
                    list.get(position).status = status;
                    list.get(position).id = id;
                }
            });
            // The position is passed so that the send callbacks can find this entry in the list.
            view.initItemViewData(position, item);
        } else {
            ((ChatItemView) holder.itemView).initItemViewData(item);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
