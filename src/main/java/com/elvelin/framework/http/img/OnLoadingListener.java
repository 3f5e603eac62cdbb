package com.elvelin.framework.http.img;

/**
 * Told when an upload starts and ends.
 */
public interface OnLoadingListener {
    void onLoading(boolean isLoading);
}
