package app.tasks;

import app.sync.SerialLock;
import app.tasks.source.TaskCompletionSource;
import app.threads.ThreadLocalHolder;

import bolts.ExecutorException;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * State, result, error and continuations are guarded by a lock on lock. When the task completes, all threads waiting on
 * the lock are notified.
 */
public final class Task {
	public static final ThreadLocalHolder SCHEDULER;
	public static final Task COMPLETED_TRUE, COMPLETED_FALSE;
	static {
		SCHEDULER = TaskExecutors.INSTANCE.threadLocalPool;
		// ensures TaskConfig is initialized
		SerialLock lock = TaskConfig.INSTANCE.lock;
	}

	public final Object lock = new Object();
	public boolean completed;

	public boolean cancelled;

	public Object result;

	public Exception error;
	public final boolean trySetResult(Object result) {
		synchronized (lock) {
			// Only the first completion wins; later calls return false and leave result untouched.
			if (!completed) {
				completed = true;
				this.result = result;
				lock.notifyAll();
				// Continuations run on this thread with the lock still held, after waiters are
				// woken.
				runContinuations();
				return true;
			}
		}
		return false;
	}
	public final boolean trySetCancelled() {
		synchronized (lock) {
			if (!completed) {
				completed = true;
				cancelled = true;
				lock.notifyAll();
				runContinuations();
				return true;
			}
		}
		return false;
	}
	public final boolean isFaulted() {
		synchronized (lock) {
			// Faulted means an error is set; cancelled tasks and tasks with a result report false.
			return getError() != null;
		}
	}
	/**
	 * Gets the error for a {@link Task}. If there is an error this will be non-null.
	 *
	 * @return The error for the {@link Task}.
	 */
	public final Exception getError() {
		synchronized (lock) {
			return error;
		}
	}
	/**
	 * Continuations that will be run when this {@link Task} completes.
	 */
	public ArrayList continuations = new ArrayList<>();

	/**
	 * Constructor for a Task that is not yet completed.
	 */
	public Task() { }

	/**
	 * Constructor for a Task that starts completed with the given result.
	 */
	public Task(Boolean result) {
		// Completing in the constructor runs an empty continuation list, so nothing is called.
		trySetResult(result);
	}

	/**
	 * Constructor for a Task that starts cancelled.
	 */
	public Task(int ignored) {
		trySetCancelled();
	}

	/**
	 * Creates a task that is faulted with the given error.
	 */
	public static Task forError(Exception error) {
		Task task = new Task();
		synchronized (task.lock) {
			if (!task.completed) {
				task.completed = true;
				task.error = error;
				task.lock.notifyAll();
				task.runContinuations();
				return task;
			}
		}
		throw new IllegalStateException("Cannot set the error on a completed task.");
	}

	/**
	 * Runs the given callable asynchronously on the given executor, and returns a task that will complete with the result.
	 */
	public static Task callOn(final Callable callable, final Executor executor) {
		final TaskCompletionSource tcs = new TaskCompletionSource(21);
		try {
			executor.execute(new com.facebook.datasource.KindRunnable(tcs, 14, callable, false));
		} catch (Exception e) {
			// Executor rejection surfaces as a faulted task rather than a thrown exception.
			tcs.setError(new ExecutorException(e));
		}
		return (Task) tcs.task;
	}

	/**
	 * Runs the continuations and removes them to break references.
	 */
	public final void runContinuations() {
		synchronized (lock) {
			ArrayList continuations = this.continuations;
			int size = continuations.size();
			int index = 0;
			while (index < size) {
				Continuation continuation = (Continuation) continuations.get(index);
				index++;
				try {
					continuation.continueWith(this);
				} catch (RuntimeException e) {
					// A throwing continuation stops the loop; later continuations are skipped and
					// the list is not cleared.
					throw e;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
			// The field is null from here on, so code adding continuations must check completed
			// first.
			this.continuations = null;
		}
	}

	static {
		// Built for constructor side effects only; the first and last tasks are not kept.
		new Task((Boolean) null);
		COMPLETED_TRUE = new Task(Boolean.TRUE);
		COMPLETED_FALSE = new Task(Boolean.FALSE);
		new Task(0);
	}
}
