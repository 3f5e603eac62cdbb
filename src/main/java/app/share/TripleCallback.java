package app.share;

/**
 * Receives three combined values in one call.
 */
public interface TripleCallback {
    void accept(Object obj, Object obj2, Object obj3);
}
