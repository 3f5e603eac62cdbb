package app.concurrent;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // The lowest priority, so background work yields to the UI thread.
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
