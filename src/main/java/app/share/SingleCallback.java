package app.share;

/**
 * Receives one value.
 */
public interface SingleCallback {
    void accept(Object value);
}
