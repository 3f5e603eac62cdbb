package com.facebook.imagepipeline.cache;

/**
 * The app's own shared holder for the image pipeline's caches; kind 11 is the one CompatHelper
 * creates once.
 */
public final class m_2 {
    public final int kind;

    public m_2(int kind) {
        this.kind = kind;
    }
}
