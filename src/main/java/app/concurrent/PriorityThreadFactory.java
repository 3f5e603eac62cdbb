package app.concurrent;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // Priority 1 equals Thread.MIN_PRIORITY, so background work yields to the UI thread.
        thread.setPriority(1);
        return thread;
    }
}
