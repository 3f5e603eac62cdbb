package com.facebook.cache.disk;

/**
 * The app's own holder of a button's state: its text (b) and whether it is enabled (a), as the
 * task detail screen fills them.
 */
public final class c_2 {
    public boolean a;
    public Object b;
}
