package com.elvelin.framework.listener;

/** Told how much of a request body has been sent. */
public interface OnRequestProgressListener {
    void update(long bytesWritten, long contentLength, boolean done);
}
