package com.elvelin.framework.common.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.elvelin.framework.cashier.v2.viewmodel.PayRepository;
import com.elvelin.framework.common.event.MessageEvent;

/**
 * A view model that tells its screen things (a message, a finished action) through
 * {@link #getMessage()}. It holds the repository the cashier's requests go through, and a loading
 * source that stays observed while the view model lives, so that sources added to it deliver even
 * when no screen observes them.
 */
public class BaseViewModel extends AndroidViewModel {

    protected final PayRepository repository = new PayRepository();

    private final MutableLiveData<MessageEvent> message = new MutableLiveData<>();
    private final MediatorLiveData<Object> loadingSource = new MediatorLiveData<>();
    private final Observer<Object> keepObserved = new Observer<Object>() {
        @Override
        public void onChanged(Object o) {
        }
    };

    public BaseViewModel(@NonNull Application application) {
        super(application);
        loadingSource.observeForever(keepObserved);
    }

    public MutableLiveData<MessageEvent> getMessage() {
        return message;
    }

    protected void postEvent(MessageEvent event) {
        message.setValue(event);
    }

    public MediatorLiveData<Object> getLoadingSource() {
        return loadingSource;
    }

    @Override
    protected void onCleared() {
        loadingSource.removeObserver(keepObserved);
        super.onCleared();
    }
}
