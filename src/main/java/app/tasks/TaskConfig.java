/*
 * Sizes the task thread pool from the processor count.
 */
package app.tasks;

import app.sync.SerialLock;

public final class TaskConfig {
	public static final TaskConfig INSTANCE = new TaskConfig();
	public static final int CORE_POOL_SIZE, MAX_POOL_SIZE;
	static {
		int poolSize = Runtime.getRuntime().availableProcessors();
		// With 4 processors, the core size is 5 threads and the maximum is 9.
		CORE_POOL_SIZE = poolSize + 1;
		MAX_POOL_SIZE = poolSize * 2 + 1;
	}
	public final SerialLock lock = new SerialLock(1);
}
