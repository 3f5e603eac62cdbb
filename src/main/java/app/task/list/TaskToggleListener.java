package app.task.list;

/**
 * Called with the id of the task whose content row should expand or collapse.
 */
public interface TaskToggleListener {

    void onToggle(long id);
}
