package app.tasks;

/**
 * Called from the completing thread while the completing task still holds its lock.
 */
public interface Continuation {
	/**
	 * Called with the task once it has completed.
	 *
	 * @param task The completed task.
	 */
	void continueWith(Task task);
}
