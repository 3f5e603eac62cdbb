package com.selberix.asdsellerapk.message.list;

import androidx.lifecycle.Observer;

public final class MessageListRefreshObserver implements Observer {
    public final int type;
    public final MessageListViewModel viewModel;

    public MessageListRefreshObserver(MessageListViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    /**
     * type 0 reacts to filter changes; any other type reloads only when a true value arrives from
     * the result store.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                int state = (Integer) obj;
                this.viewModel.loadPage(1, state);
                break;

            default:
                Boolean refresh = (Boolean) obj;
                if (Boolean.TRUE.equals(refresh)) {
                    MessageListViewModel viewModel = this.viewModel;
                    viewModel.loadPage(1, (Integer) viewModel.filterLiveData.getValue());
                }
                break;
        }

    }
}
