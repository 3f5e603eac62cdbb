package com.selberix.asdsellerapk.message.list;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.common.LoadState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MessageListResponseCallback implements Observer {
    public final MessageListViewModel viewModel;
    public final int page;
    public final int state;

    public MessageListResponseCallback(MessageListViewModel viewModel, int page, int state) {
        this.viewModel = viewModel;
        this.page = page;
        this.state = state;
    }

    /**
     * page is the requested page number and state is the filter value passed to loadPage.
     */
    @Override
    public final void onChanged(Object obj) {
        MessageListRes messageListRes = (MessageListRes) obj;
        MessageListViewModel viewModel = this.viewModel;
        // On a failed or null response the list and page stay unchanged, but the load state below
        // still ends loading.
        if (messageListRes != null && messageListRes.isSuccess()) {
            // page is updated only on success, so a failed load-more retries the same page next
            // time.
            int page = viewModel.page = this.page;
            MediatorLiveData listLiveData = viewModel.listLiveData;
            MessageListRes.Data data = messageListRes.Data;
            List<MessageItem> list = null;
            if (data != null) {
                list = data.list;
            }
            // Page 1 replaces the list, even with null; later pages append, and an empty or null
            // later page leaves it unchanged.
            if (page == 1) {
                listLiveData.setValue(list);
            } else if (list != null) {
                ArrayList merged = new ArrayList((Collection) listLiveData.getValue());
                merged.addAll(list);
                listLiveData.setValue(merged);
            }
            // A page shorter than the page size of 20 means there is nothing more to load; for
            // example 13 items gives noMore = true.
            viewModel.noMore = (list == null ? 0 : list.size()) >= 20 ? false : true;
            // The unread badge count is taken only from responses loaded with filter value 0.
            if (this.state == 0) {
                if (data != null) {
                    App.instance.unreadMessageCount.setValue(data.count);
                }
            }
        }
        viewModel.loadStateLiveData.setValue(viewModel.noMore ? LoadState.NORMAL_NO_MORE : LoadState.NORMAL_HAS_MORE);
    }
}
