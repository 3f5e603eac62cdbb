package com.selberix.asdsellerapk.global;

/**
 * Shared keyed stores for loading, error and result values, one live value per key.
 */
public abstract class LiveDataStores {
    public final static LiveDataMap loadingStore = new LiveDataMap();
    public final static LiveDataMap errorStore = new LiveDataMap();
    public final static LiveDataMap resultStore = new LiveDataMap();
}
