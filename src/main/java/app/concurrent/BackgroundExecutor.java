package app.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BackgroundExecutor {
    /**
     * Cached pool: threads are made on demand and reused, with no upper bound on their count.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool(new PriorityThreadFactory());
}
