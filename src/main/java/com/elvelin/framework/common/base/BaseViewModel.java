package com.elvelin.framework.common.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.elvelin.framework.common.event.MessageEvent;

/**
 * A view model that tells its screen things (a message, a finished action) through
 * {@link #getMessage()}.
 */
public class BaseViewModel extends AndroidViewModel {

    private final MutableLiveData<MessageEvent> message = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<MessageEvent> getMessage() {
        return message;
    }

    protected void postEvent(MessageEvent event) {
        message.setValue(event);
    }
}
