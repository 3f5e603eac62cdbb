package com.selberix.asdsellerapk.message.list;

import android.content.Intent;
import android.view.View;

import com.selberix.asdsellerapk.message.detail.join_store_review.MessageDetailJoinStoreReviewResultActivity;
import com.selberix.asdsellerapk.message.detail.join_store_review.MessageDetailJoinStoreToReviewActivity;

import request.RewardTaskRequest;
import app.task.TaggedObserver;
import network.NetworkClient;

public final class MessageItemClickListener implements View.OnClickListener {
    public final MessageItemViewHolder holder;
    public final MessageItem item;

    public MessageItemClickListener(MessageItemViewHolder holder, MessageItem item) {
        this.holder = holder;
        this.item = item;
    }

    /**
     * Order matters: the read request is sent first, then the detail screen opens, then the row is
     * rebound with the same item.
     */
    @Override
    public void onClick(View view) {
        MessageItemViewHolder holder = this.holder;
        MessageListPagingListener listener = holder.adapter.listener;
        MessageItem item = this.item;
        MessageListActivity activity = listener.activity;
        // Unread messages of type 1 are not marked read on click; only other types send the read
        // request.
        if (item.state == 1 && item.typeid != 1) {
            MessageListViewModel viewModel = activity.viewModel;
            String id = item.id;
            // Setting refresh to true makes the view model reload page 1 through its refresh
            // observer.
            viewModel.refreshLiveData.setValue(Boolean.TRUE);
            NetworkClient.execute(new RewardTaskRequest(id, 0), true).bindSource(viewModel.listLiveData, new TaggedObserver(viewModel, 2, id, false));
        }
        // Only types 1 and 2 open a detail screen; other types just get marked read.
        int typeid = item.typeid;
        if (typeid == 1) {
            activity.startActivity(
                    new Intent(activity, MessageDetailJoinStoreToReviewActivity.class)
                            .putExtra("data", item));
        } else if (typeid == 2) {
            activity.startActivity(
                    new Intent(activity, MessageDetailJoinStoreReviewResultActivity.class)
                            .putExtra("data", item));
        }
        holder.bind(item);
    }

}
