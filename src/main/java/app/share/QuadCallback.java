package app.share;

/**
 * Receives four combined values in one call.
 */
public interface QuadCallback {
    void accept(Object obj, Object obj2, Object obj3, Object obj4);
}
