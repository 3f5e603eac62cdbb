package com.elvelin.framework.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.message.entity.ConversationEntity;
import com.elvelin.framework.message_v3.MessageListActivity;
import com.elvelin.framework.message_v3.MessageTypes;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The seller's message classes, newest first: the class, its newest message, when, and how many
 * are unread; a class opens its messages.
 */
public class NewMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<Object> list = new ArrayList<>();

    public NewMessageAdapter(Context context, UserEntity user) {
        this.context = context;
    }

    public List<Object> getList() {
        return list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_classified_message, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ConversationEntity item = (ConversationEntity) list.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.title)).setText(MessageTypes.getTitle(item.type));
        ((TextView) view.findViewById(R.id.content)).setText(item.desc);
        ((TextView) view.findViewById(R.id.time)).setText(item.timestamp);
        TextView count = view.findViewById(R.id.count);
        count.setText(item.unread > 99 ? "99+" : String.valueOf(item.unread));
        count.setVisibility(item.unread == 0 ? View.INVISIBLE : View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageListActivity.start(context, item.type, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
