/*
 * Wraps a continuation so it runs on a given executor instead of on the thread that completes the
 * task; the work is a DispatchTask tied to the completion source.
 */
package app.tasks;

import app.task.DispatchTask;
import app.tasks.source.TaskCompletionSource;

import bolts.ExecutorException;

import java.util.concurrent.Executor;

public final class DispatchContinuation implements Continuation {
	public final TaskCompletionSource tcs;
	public final Continuation continuation;
	public final Executor executor;
	public DispatchContinuation(TaskCompletionSource tcs,
			final Continuation continuation,
			final Executor executor) {
		this.tcs = tcs;
		this.continuation = continuation;
		this.executor = executor;
	}
	
	@Override
	public final void continueWith(final Task task) {
		final TaskCompletionSource tcs = this.tcs;
		final Continuation continuation = this.continuation;
		try {
			executor.execute(new DispatchTask(tcs, continuation, task, 8, false));
		} catch (Exception e) {
			tcs.setError(new ExecutorException(e));
		}
	}
}
