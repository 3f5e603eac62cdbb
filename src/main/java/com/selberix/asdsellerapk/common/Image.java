package com.selberix.asdsellerapk.common;

import android.net.Uri;

import java.io.Serializable;

/**
 * 图片实体
 */
public class Image {

    /**
     * Pairs a local path with a remote URL so both can travel together; either field may be null.
     */
    public static class LocalRemoteUrl implements Serializable {
        public LocalRemoteUrl(String remote) {
            this.remote = remote;
        }

        public LocalRemoteUrl(String local, String remote) {
            this.local = local;
            this.remote = remote;
        }

        public String local;
        public String remote;
    }

    public Uri uri;
    public UrlSource source;

    public boolean dirty;
    /** The kind of form field the image fills, and what its upload or recognition returned. */
    public int type;
    public Object data;

    public Image(Uri uri) {
        this.uri = uri;
    }

    public Image(UrlSource source) {
        setSource(source);
    }

    /**
     * Equal only when both uri strings and both source URLs match, null matching null; a null
     * argument throws.
     */
    public boolean isSameImage(Image image) {
        return ((uri == null && image.uri == null) || (uri != null && image.uri != null && uri.toString().equals(image.uri.toString())))
                && ((source == null && image.source == null) || (source != null && image.source != null && source.getUrl().equals(image.source.getUrl())));
    }

    public LocalRemoteUrl toLocalRemoteUrl() {
        return new LocalRemoteUrl(uri == null ? null : uri.toString(),
                source == null ? null : source.getUrl());
    }

    public String getDisplayUrl() {
        // Prefers the local uri; throws when both uri and source are null.
        return uri != null ? uri.toString() : source.getUrl();
    }

    public void setSource(UrlSource source) {
        this.source = source;
        // Setting a source clears the dirty flag.
        dirty = false;
    }

    public interface UrlSource {
        String getUrl();
    }
}
