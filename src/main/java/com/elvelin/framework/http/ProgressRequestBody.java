/*
 * Wraps another RequestBody to report upload progress. Content type and length are taken from the
 * wrapped body. writeTo sends the wrapped body through a counting sink, which calls the listener
 * after every chunk written.
 */
package com.elvelin.framework.http;

import com.elvelin.framework.listener.OnRequestProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A request body that reports to its listener how many of its bytes have been written.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody body;
    private final OnRequestProgressListener listener;

    public ProgressRequestBody(RequestBody body, OnRequestProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing; if the wrapped body returns -1 for an unknown length, written
        // never equals it and the done flag stays false.
        final long length = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // Example: 1000 bytes written as 600 then 400 report (600, 1000, false), then
                // (1000, 1000, true).
                listener.update(written, length, written == length);
            }
        });
        body.writeTo(counting);
        // The buffered wrapper holds bytes until flushed; without this flush the last chunk would
        // not reach the real sink or the listener.
        counting.flush();
    }
}
