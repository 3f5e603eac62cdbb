package com.elvelin.framework.http.img;

/**
 * Told the address of an uploaded image.
 */
public interface OnSuccessWithUrlListener {
    void onSuccess(String url);
}
