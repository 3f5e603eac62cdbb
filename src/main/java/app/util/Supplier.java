package app.util;

/**
 * Untyped supplier; callers cast the returned Object themselves.
 */
public interface Supplier {
    Object get();
}
