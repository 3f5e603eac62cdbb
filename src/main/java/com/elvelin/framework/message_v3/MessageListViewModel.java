package com.elvelin.framework.message_v3;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elvelin.framework.message_v3.entity.MessageBase;

import java.util.List;

/**
 * The state of a message list: its title, the page loaded and whether it is loading.
 */
public class MessageListViewModel extends ViewModel {
    private final MutableLiveData<String> title = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<List<MessageBase>> list = new MutableLiveData<>();
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public MutableLiveData<String> getTitle() {
        return title;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<List<MessageBase>> getList() {
        return list;
    }

    public void load(boolean refresh) {
    }
}
