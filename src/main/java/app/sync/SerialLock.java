package app.sync;

/**
 * A lock object of the task library; kind 1 is the lock that TaskConfig holds so that loading the
 * task classes also sets up their configuration.
 */
public final class SerialLock {
    public final int kind;

    public SerialLock(int kind) {
        this.kind = kind;
    }
}
