package com.elvelin.framework.common;

/** An entry that names where it leads: its key (the kind of jump) and its value (the target). */
public interface KeyValue<K, V> {
    K getKey();

    V getValue();
}
