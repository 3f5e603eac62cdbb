package androidx.fragment.app;

/**
 * The app's own view bindings kept under one class; kind names the layout (16 roast reply row:
 * root in second; 17 wallet flow month card: root in first; 18 join store review screen: reason
 * input in third, the screen in fifth). The views go to the fields in the order the callers pass
 * them.
 */
public final class LayoutBinding {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final int kind;

    public LayoutBinding(Object second, Object third, Object fourth, Object fifth, int kind) {
        this(null, second, third, fourth, fifth, kind);
    }

    public LayoutBinding(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.kind = kind;
    }
}
