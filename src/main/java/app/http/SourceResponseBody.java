package app.http;

import httpcore.ContentType;
import httpcore.ResponseBodyBase;

import kotlin.text.Regex;

import authstate.AuthStateChecker;
import stream.BufferedChannel;
import stream.ReadableChannel;

/**
 * Response body backed by a buffered source, with type and length fixed at construction.
 */
public final class SourceResponseBody extends ResponseBodyBase {
    public final String contentType;
    public final long contentLength;
    public final BufferedChannel source;

    public SourceResponseBody(String contentType, long contentLength, BufferedChannel source) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public final long contentLength() {
        // Returned as given; the caller decides what a negative value means.
        return this.contentLength;
    }

    @Override
    public final ContentType contentType() {
        String str = this.contentType;
        // A missing header yields null rather than a default content type.
        if (str != null) {
            Regex regex = ContentType.PATTERN;
            return AuthStateChecker.parseContentType(str);
        }
        return null;
    }

    @Override
    public final ReadableChannel source() {
        // The same source is returned every call, so the body can be read only once.
        return this.source;
    }
}
