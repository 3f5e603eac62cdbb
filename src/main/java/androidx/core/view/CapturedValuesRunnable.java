package androidx.core.view;

import app.share.HandlerTripleCallback;

/**
 * The app's own runnable that carries captured values to a callback on the handler's thread;
 * kind 2: HandlerTripleCallback's delegate gets the three values.
 */
public final class CapturedValuesRunnable implements Runnable {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public CapturedValuesRunnable(Object owner, Object first, Object second, Object third, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            ((HandlerTripleCallback) owner).delegate.accept(first, second, third);
        } catch (Exception e) {
            e.toString();
        }
    }
}
