package com.facebook.cache.disk;

/**
 * The app's own holder of a button's state: its text (text) and whether it is enabled (enabled),
 * as the task detail screen fills them.
 */
public final class ButtonState {
    public boolean enabled;
    public Object text;
}
