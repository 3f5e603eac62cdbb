package com.elvelin.framework.message.adapter;

import android.content.Context;

import com.elvelin.framework.message.entity.ConversationEntity;
import com.elvelin.framework.message_v3.MessageListActivity;
import com.elvelin.framework.message_v3.MessageTypes;
import com.elvelin.framework.myself.activity.entiy.UserEntity;

/**
 * The seller's message classes, newest first, in the conversation row: the class, its newest
 * message, when, and how many are unread; a class opens its messages.
 */
public class NewMessageAdapter extends ConversationAdapter {

    public NewMessageAdapter(Context context, UserEntity user) {
        super(context, user);
    }

    @Override
    protected CharSequence titleOf(ConversationEntity item) {
        return context.getString(MessageTypes.getTitle(item.type));
    }

    @Override
    protected CharSequence timeOf(ConversationEntity item) {
        return item.timestamp;
    }

    @Override
    protected void open(ConversationEntity item) {
        MessageListActivity.start(context, item.type, false);
    }
}
