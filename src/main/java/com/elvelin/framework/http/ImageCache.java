package com.elvelin.framework.http;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The pictures Volley's image loader fetched, kept in memory (at most an eighth of what the VM may
 * use) so a page shown again needs no request.
 */
public class ImageCache implements ImageLoader.ImageCache {
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    @Override
    public Bitmap getBitmap(String url) {
        return CACHE.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        CACHE.put(url, bitmap);
    }
}
