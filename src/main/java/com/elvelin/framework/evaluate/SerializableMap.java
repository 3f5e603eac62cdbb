package com.elvelin.framework.evaluate;

import androidx.annotation.NonNull;

import com.elvelin.framework.util.DensityUtils;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This Map keeps its entries in a list so that it stays Serializable; lookups are linear scans,
 * and keys are compared with DensityUtils.isEqual rather than by hash.
 */
public class SerializableMap<KEY, VALUE> implements java.io.Serializable, Map<KEY, VALUE> {
    public static class KeyValue<KEY, VALUE> implements Serializable {
        public KEY key;
        public VALUE value;
    }

    /**
     * Insertion order is kept, and a key appears at most once because put replaces the value of an
     * existing entry.
     */
    private List<KeyValue<KEY, VALUE>> map = new ArrayList<KeyValue<KEY, VALUE>>();

    @Override
    public void putAll(@NonNull Map<? extends KEY, ? extends VALUE> map) {
        for (Entry<? extends KEY, ? extends VALUE> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void clear() {
        map.clear();
    }

    @NonNull
    @Override
    public Set<KEY> keySet() {
        Set<KEY> set = new HashSet<>();
        for (KeyValue<KEY, VALUE> kv : map) {
            set.add(kv.key);
        }

        return set;
    }

    @NonNull
    @Override
    public Collection<VALUE> values() {
        List<VALUE> values = new ArrayList<>();
        for (KeyValue<KEY, VALUE> kv : map) {
            values.add(kv.value);
        }
        return values;
    }

    @NonNull
    @Override
    public Set<Entry<KEY, VALUE>> entrySet() {
        // A fresh snapshot is built on every call, so changes made to the returned set never reach
        // the map.
        Set<Entry<KEY, VALUE>> entrys = new HashSet<>();
        for (KeyValue<KEY, VALUE> kv : map) {
            AbstractMap.SimpleEntry entry = new AbstractMap.SimpleEntry(kv.key, kv.value);
            entrys.add(entry);
        }
        return entrys;
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean isEmpty() {
        return 0 == size();
    }

    @Override
    public boolean containsKey(Object key) {
        boolean result = false;

        for (KeyValue keyValue : map) {
            // The scan stops at the first match; because put never adds a duplicate key, that
            // first match is the only one.
            if (DensityUtils.isEqual(keyValue.key, key)) {
                result = true;
                break;
            }
        }

        return result;
    }

    @Override
    public boolean containsValue(Object value) {
        boolean result = false;

        for (KeyValue keyValue : map) {
            if (DensityUtils.isEqual(keyValue.value, value)) {
                result = true;
                break;
            }
        }

        return result;
    }

    @Override
    public VALUE get(Object key) {
        VALUE result = null;

        for (KeyValue<KEY, VALUE> keyValue : map) {
            if (DensityUtils.isEqual(keyValue.key, key)) {
                result = keyValue.value;
                break;
            }
        }
        return result;
    }

    @Override
    public VALUE remove(Object key) {
        KeyValue<KEY, VALUE> keyValue = null;

        for (KeyValue<KEY, VALUE> kv : map) {
            if (DensityUtils.isEqual(kv.key, key)) {
                keyValue = kv;
                break;
            }
        }

        if (null != keyValue) {
            // List.remove finds the entry with the entry's own equals, and since KeyValue does not
            // override equals, the exact instance found above is the one removed.
            map.remove(keyValue);
            return keyValue.value;
        }

        return null;
    }

    @Override
    public VALUE put(KEY key, VALUE value) {

        KeyValue<KEY, VALUE> result = null;
        for (KeyValue<KEY, VALUE> kv : map) {
            if (DensityUtils.isEqual(kv.key, key)) {
                result = kv;
                break;
            }
        }

        if (null == result) {
            result = new KeyValue<KEY, VALUE>();
            result.key = key;
            map.add(result);
        }

        VALUE previous = result.value;
        result.value = value;

        // Returns the previous value, or null when the key was new, as Map's contract requires.
        return previous;

    }
}
