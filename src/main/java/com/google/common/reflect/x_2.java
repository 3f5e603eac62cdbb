package com.google.common.reflect;

/**
 * The app's own view bindings of a root and three views, kept under one class; kind names the
 * layout (21 integral month card, 22 integral detail row, 25 v3 record list, 27 sort list row).
 * The three views go to c, b and d_2 in the order the callers pass them.
 */
public final class x_2 {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d_2;
    public final int kind;

    public x_2(Object root, Object c, Object b, Object d_2, int kind) {
        this.a = root;
        this.c = c;
        this.b = b;
        this.d_2 = d_2;
        this.kind = kind;
    }
}
