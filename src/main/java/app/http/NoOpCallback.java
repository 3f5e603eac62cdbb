package app.http;

import httpcore.HttpHandler;

/**
 * Handler with no behaviour of its own, used where a callback is required.
 */
public final class NoOpCallback implements HttpHandler {
}
