/*
 * Wraps another ResponseBody to report download progress. Each read through source() adds to a
 * running count and calls the listener. The done flag is set once the wrapped source signals the
 * end of the stream.
 */
package com.elvelin.framework.http;

import com.elvelin.framework.listener.OnResponseProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * A response body that reports to its listener how many of its bytes have been read.
 */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody body;
    private final OnResponseProgressListener listener;
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody body, OnResponseProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and kept, so repeated source() calls share one buffered stream and one
        // running count.
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long count = super.read(sink, byteCount);
                    // A count of -1 marks the end of the stream and adds nothing, so read stays
                    // equal to the bytes received.
                    read += count != -1 ? count : 0;
                    // Example: a 500-byte body read as 300, 200, then -1 reports (300, 500,
                    // false), (500, 500, false), (500, 500, true).
                    listener.update(read, body.contentLength(), count == -1);
                    return count;
                }
            });
        }
        return source;
    }
}
