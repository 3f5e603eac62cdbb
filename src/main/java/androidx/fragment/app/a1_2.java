package androidx.fragment.app;

/**
 * The app's own view bindings kept under one class; kind names the layout (16 roast reply row:
 * root in b; 17 wallet flow month card: root in a; 18 join store review screen: reason input in
 * c, the screen in e). The views go to the fields in the order the callers pass them.
 */
public final class a1_2 {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d_2;
    public final Object e;
    public final int kind;

    public a1_2(Object b, Object c, Object d_2, Object e, int kind) {
        this(null, b, c, d_2, e, kind);
    }

    public a1_2(Object a, Object b, Object c, Object d_2, Object e, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d_2 = d_2;
        this.e = e;
        this.kind = kind;
    }
}
