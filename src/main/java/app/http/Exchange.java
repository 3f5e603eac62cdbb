package app.http;

import httpcore.Endpoint;

import java.io.IOException;

import transport.DownloadTask;

/**
 * One request/response exchange over an endpoint.
 */
public interface Exchange {
    void cancel();

    /**
     * Reports an I/O failure for the given call.
     */
    void onFailure(DownloadTask call, IOException e);

    Endpoint getConnection();

    void release();
}
