package app.http;

import httpcore.HttpRequest;
import httpcore.HttpResponse;
import httpcore.ResponseHead;

import java.io.IOException;

import stream.HeaderBlock;
import stream.InputChannel;
import stream.OutputChannel;

/**
 * Writes requests and reads responses on one connection; the usual order is headers, body, finish,
 * then response headers and body.
 */
public interface ExchangeCodec {
    long reportedContentLength(HttpResponse response);

    InputChannel openResponseBody(HttpResponse response);

    void finishRequest();

    void cancel();

    boolean isConnectionReusable();

    void flushRequest();

    HeaderBlock getTrailers();

    Exchange getExchange();

    void writeRequestHeaders(HttpRequest request) throws IOException;

    /**
     * expectContinue is true while waiting for a 100-continue reply before sending the body.
     */
    ResponseHead readResponseHeaders(boolean expectContinue) throws IOException;

    OutputChannel createRequestBody(HttpRequest request, long contentLength);
}
