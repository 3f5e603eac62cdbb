package com.elvelin.framework.event.bus;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hands an event from one screen to the view models registered for it: each registered owner gets
 * a LiveData that every posted event is set on, until it unregisters. Runs on the main thread.
 */
public final class EventBus {

    private static final Map<Object, MutableLiveData<Object>> owners = new LinkedHashMap<>();

    private EventBus() {
    }

    @SuppressWarnings("unchecked")
    public static <T> LiveData<T> register(Object owner) {
        MutableLiveData<Object> events = owners.get(owner);
        if (events == null) {
            events = new MutableLiveData<>();
            owners.put(owner, events);
        }
        return (LiveData<T>) events;
    }

    public static void unregister(Object owner) {
        owners.remove(owner);
    }

    public static void post(Object event) {
        for (MutableLiveData<Object> events : owners.values()) {
            events.setValue(event);
        }
    }
}
