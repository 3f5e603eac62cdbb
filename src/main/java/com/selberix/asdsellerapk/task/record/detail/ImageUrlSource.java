package com.selberix.asdsellerapk.task.record.detail;

import com.selberix.asdsellerapk.common.Image;

/**
 * Wraps a single image URL so the gallery pager can load it.
 */
public final class ImageUrlSource implements Image.UrlSource {

    public final String url;

    public ImageUrlSource(String url) {
        this.url = url;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }
}
