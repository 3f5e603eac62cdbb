package app.tasks.source;

import app.task.FailureListener;
import app.tasks.Task;

/**
 * The producer side of a Task: completes it with a result, an error or a cancellation. As a
 * FailureListener it completes the task with the network failure it hears of.
 */
public final class TaskCompletionSource implements FailureListener {
    public final int kind;
    public final Task task = new Task();

    public TaskCompletionSource(int kind) {
        this.kind = kind;
    }

    public final void setResult(Object result) {
        if (!task.trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }

    public final void setError(Exception error) {
        synchronized (task.lock) {
            if (task.completed) {
                throw new IllegalStateException("Cannot set the error on a completed task.");
            }
            task.completed = true;
            task.error = error;
            task.lock.notifyAll();
            task.runContinuations();
        }
    }

    @Override
    public final void onFailure(String serviceName, Throwable e) {
        setError(e instanceof Exception ? (Exception) e : new Exception(e));
    }
}
