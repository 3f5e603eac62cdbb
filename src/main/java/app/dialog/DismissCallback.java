package app.dialog;

/**
 * Told when the user closes a dialog from its title bar.
 */
public interface DismissCallback {
    void onCancel();
}
