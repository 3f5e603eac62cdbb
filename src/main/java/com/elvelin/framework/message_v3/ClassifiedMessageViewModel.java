package com.elvelin.framework.message_v3;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

/**
 * The message classes with their newest message.
 */
public class ClassifiedMessageViewModel extends ViewModel {
    private final MutableLiveData<List<Object>> items = new MutableLiveData<>();

    public MutableLiveData<List<Object>> getItems() {
        return items;
    }

    public void refresh() {
    }
}
