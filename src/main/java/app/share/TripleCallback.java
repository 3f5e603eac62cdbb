package app.share;

/**
 * Receives three combined values in one call.
 */
public interface TripleCallback {
    void accept(Object first, Object second, Object third);
}
