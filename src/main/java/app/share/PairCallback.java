package app.share;

/**
 * Receives two combined values in one call.
 */
public interface PairCallback {
    void accept(Object obj, Object obj2);
}
