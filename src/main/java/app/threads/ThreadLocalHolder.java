package app.threads;

/**
 * Holds a per-thread value for the task library; kind 2 is the scheduler's holder.
 */
public final class ThreadLocalHolder {
    public final int kind;
    public ThreadLocal threadLocal;

    public ThreadLocalHolder(int kind) {
        this.kind = kind;
    }
}
