package com.facebook.imagepipeline.cache;

/**
 * The app's own shared holder for the image pipeline's caches; kind 11 is the one CompatHelper
 * creates once (the animated image decoder, out of the build, asks for kind 7 the same way).
 */
public final class PipelineHolder {
    public final int kind;

    public PipelineHolder(int kind) {
        this.kind = kind;
    }
}
