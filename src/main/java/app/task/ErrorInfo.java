package app.task;

/**
 * Holds a message and the error behind it; either may be null.
 */
public final class ErrorInfo {
    public String message;
    public Throwable error;
}
