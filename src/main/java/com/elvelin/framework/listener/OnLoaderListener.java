package com.elvelin.framework.listener;

/** Told whether an image load ended well. */
public interface OnLoaderListener {
    void onSuccess();

    void onError();
}
