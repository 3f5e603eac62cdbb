package com.elvelin.framework.listener;

/** Told how much of a response body has been read. */
public interface OnResponseProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
