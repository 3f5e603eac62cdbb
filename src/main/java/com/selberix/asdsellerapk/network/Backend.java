package com.selberix.asdsellerapk.network;

/**
 * The one setting that points every request of the app at another server: the system property
 * {@code backend.url} (scheme, host and port, e.g. {@code http://127.0.0.1:8089}). When it is set, a
 * request URL keeps its path and query and takes that server; unset, requests go where the code says.
 */
public final class Backend {

    private Backend() {
    }

    public static String url(String url) {
        String base = System.getProperty("backend.url");
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        return base.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }
}
