package app.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's background thread for work off the main thread (file jobs). */
public final class AppExecutors {
    public static final ExecutorService background = Executors.newSingleThreadExecutor();

    private AppExecutors() {
    }
}
