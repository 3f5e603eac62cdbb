/*
 * Builds the shared executor for tasks and the thread-local holder that Task exposes as SCHEDULER.
 */
package app.tasks;

import app.threads.ThreadLocalHolder;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {
	public static final TaskExecutors INSTANCE = new TaskExecutors();
	public final ExecutorService executor;
	public final ThreadLocalHolder threadLocalPool;

	public TaskExecutors() {
		String runtimeName = System.getProperty("java.runtime.name");
		ExecutorService service;
		// Locale.US keeps the lowercase match stable in locales with unusual case rules; a missing
		// property counts as not Android and gets a cached pool.
		if (runtimeName == null || !runtimeName.toLowerCase(Locale.US).contains("android")) {
			service = Executors.newCachedThreadPool();
		} else {
			// Idle threads, core ones included, stop after one second; since the queue is
			// unbounded, work beyond the core threads waits in the queue rather than adding
			// threads.
			ThreadPoolExecutor pool = new ThreadPoolExecutor(TaskConfig.CORE_POOL_SIZE, TaskConfig.MAX_POOL_SIZE,
				1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
			pool.allowCoreThreadTimeOut(true);
			service = pool;
		}
		executor = service;
		// the scheduled executor is created but not kept
		Executors.newSingleThreadScheduledExecutor();
		ThreadLocalHolder holder = new ThreadLocalHolder(2);
		holder.threadLocal = new ThreadLocal<>();
		threadLocalPool = holder;
	}
}
