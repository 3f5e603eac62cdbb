package app.share;

/**
 * Receives two combined values in one call.
 */
public interface PairCallback<A, B> {
    void accept(A first, B second);
}
