package com.elvelin.framework.message.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.elvelin.framework.message.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a chat, oldest first; the own ones are marked.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<MessageEntity> list = new ArrayList<>();
    private final String sellerId;

    public MessageAdapter(Context context, String sellerId) {
        this.context = context;
        this.sellerId = sellerId;
    }

    public List<MessageEntity> getMessages() {
        return list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setPadding(24, 24, 24, 24);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageEntity item = list.get(position);
        ((TextView) holder.itemView).setText((sellerId.equals(item.sender) ? "> " : "") + item.content);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
