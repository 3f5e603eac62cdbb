package com.selberix.asdsellerapk.message.list;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import com.selberix.asdsellerapk.common.LoadState;

import java.util.List;

public final class MessageListObserver implements Observer {
    public final int type;
    public final MessageListActivity activity;

    public MessageListObserver(MessageListActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * type 0 receives the full message list; any other type receives a LoadState for the footer.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                List list = (List) obj;
                MessageListAdapter adapter = (MessageListAdapter) ((ui.EmptyWrapperAdapter) activity.loadMoreAdapter.innerAdapter).adapter;
                // The old list must be read before the swap so the diff can compare old against
                // new and animate only the changed rows.
                List oldList = adapter.items;
                adapter.items = list;
                DiffUtil.calculateDiff(new com.selberix.asdsellerapk.main.main.ListDiffCallback(oldList, list, 1)).dispatchUpdatesTo(adapter);
                break;

            default:
                LoadState loadState = (LoadState) obj;
                ui.LoadMoreAdapter loadMoreAdapter = activity.loadMoreAdapter;
                loadMoreAdapter.loadState = loadState;
                // The footer sits right after the last item, so its position equals the inner item
                // count.
                int count = loadMoreAdapter.innerAdapter.getItemCount();
                loadMoreAdapter.notifyItemRangeChanged(count, 1, null);
                break;
        }

    }
}
