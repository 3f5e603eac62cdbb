package app.store.tools;

/**
 * Told by the store tools dialog when the user chooses to leave the store.
 */
public interface StoreToolsListener {
    void onExitStore();
}
