package com.google.common.reflect;

/**
 * The app's own view bindings of a root and three views, kept under one class; kind names the
 * layout (21 integral month card, 22 integral detail row, 25 v3 record list, 27 sort list row).
 * The three views go to first, second and third in the order the callers pass them.
 */
public final class RootViewsBinding {
    public final Object root;
    public final Object second;
    public final Object first;
    public final Object third;
    public final int kind;

    public RootViewsBinding(Object root, Object first, Object second, Object third, int kind) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }
}
