/*
 * Binds ConversationEntity rows into item_classified_message views for a RecyclerView. The caller
 * fills the list that getList returns and notifies the adapter itself. Each bind gets the title,
 * time and click action through three protected hooks: titleOf, timeOf and open. A subclass such
 * as NewMessageAdapter overrides them and keeps the row, the unread badge and the click wiring.
 */
package com.elvelin.framework.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.chat.ChatActivity;
import com.elvelin.framework.message.MessageListActivity;
import com.elvelin.framework.message.entity.ConversationEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.DateUtils;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The seller's conversations as the conversation table keeps them: each one's title, newest message,
 * when, and how many are unread. A chat (type 0) opens its chat, any other type its messages.
 */
public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    private final UserEntity userEntity;
    /**
     * Owned by the adapter and never replaced. getList returns this live list, so a caller that
     * changes it must call a notify method afterwards.
     */
    private final List<ConversationEntity> list = new ArrayList<>();

    public ConversationAdapter(Context context, UserEntity userEntity) {
        this.context = context;
        this.userEntity = userEntity;
    }

    public List<ConversationEntity> getList() {
        return list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass; the row's views are looked
        // up again on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_classified_message, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ConversationEntity item = list.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.title)).setText(titleOf(item));
        ((TextView) view.findViewById(R.id.content)).setText(item.desc);
        ((TextView) view.findViewById(R.id.time)).setText(timeOf(item));
        TextView count = view.findViewById(R.id.count);
        // The badge is capped: 150 unread shows "99+", 42 shows "42".
        count.setText(item.unread > 99 ? "99+" : String.valueOf(item.unread));
        // INVISIBLE hides a zero badge but keeps its space in the row.
        count.setVisibility(item.unread == 0 ? View.INVISIBLE : View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is captured when the row is bound, so a tap opens the entity bound to
                // that row.
                open(item);
            }
        });
    }

    protected CharSequence titleOf(ConversationEntity item) {
        return item.title;
    }

    protected CharSequence timeOf(ConversationEntity item) {
        // A time of 0 or less shows empty text; any later time shows as month-day hour:minute.
        return item.timeMillis > 0 ? DateUtils.format("MM-dd HH:mm", item.timeMillis) : "";
    }

    protected void open(ConversationEntity item) {
        // Type 0 opens its chat by chatId. Any other type opens the message list with the user,
        // the type and the title.
        if (item.type == 0) {
            context.startActivity(new Intent(context, ChatActivity.class).putExtra("chatId", item.chatId));
        } else {
            context.startActivity(new Intent(context, MessageListActivity.class).putExtra("UserEntity", userEntity)
                    .putExtra("type", item.type).putExtra("title", item.title));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
