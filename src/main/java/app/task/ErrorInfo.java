package app.task;

/**
 * What a SOAP call brought back: the text of its Result element (message), or the network error.
 */
public final class ErrorInfo {
    public final String message;
    public final Throwable error;

    public ErrorInfo(String message, Throwable error) {
        this.message = message;
        this.error = error;
    }
}
