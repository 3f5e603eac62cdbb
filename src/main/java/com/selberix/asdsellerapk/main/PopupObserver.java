package com.selberix.asdsellerapk.main;

import androidx.lifecycle.Observer;

import java.util.ArrayDeque;
import java.util.Queue;

import base.Resource;

/**
 * Mode 0 shows queued popups one at a time; any other mode fills the queue from the server
 * response.
 */
public final class PopupObserver implements Observer {
    public final MainViewModel viewModel;
    public final int mode;
    public PopupObserver(MainViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object o) {
        switch (mode) {
            case 0: {
                Queue queue = (Queue) o;
                // A null or empty queue means there is nothing left to show.
                if (queue == null || queue.size() == 0) return;
                // poll removes the head, so each popup is sent once, as event type 10.
                Resource event = new Resource(10, queue.poll());
                viewModel.postEvent(event);
                break;
            }
            default: {
                PopupResponse popupResponse = (PopupResponse) o;
                if (popupResponse == null || !popupResponse.isSuccess() || popupResponse.Data == null) return;
                // A successful response with null Data has nothing to queue.
                viewModel.popupData.setValue(new ArrayDeque<>(popupResponse.Data));
                break;
            }
        }
    }
}
