package app.share;

/**
 * Receives four combined values in one call.
 */
public interface QuadCallback {
    void accept(Object first, Object second, Object third, Object fourth);
}
