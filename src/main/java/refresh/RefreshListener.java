package refresh;

/** Reloads what a screen shows. */
public interface RefreshListener {
    void refresh();
}
