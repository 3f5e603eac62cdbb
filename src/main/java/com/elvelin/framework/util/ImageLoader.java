package com.elvelin.framework.util;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Lazily created singleton wrapping Picasso.
 */
public class ImageLoader {

    /**
     * volatile so the double-checked lock publishes a fully built instance.
     */
    private volatile static ImageLoader instance = null;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public void load(Context context, String url, ImageView iv, int placeHolder) {
        doLoad(context, url, iv, placeHolder);
    }

    public void loadWithListener(Context context, String url, ImageView iv, int placeHolder, OnLoaderListener listener) {
        doLoadWithListener(context, url, iv, placeHolder, listener);
    }

    private void doLoad(Context context, String url, ImageView iv, int placeHolder) {
        // The same placeholder resource is passed to both builder calls.
        Picasso.with(context).load(url).placeholder(placeHolder).error(placeHolder).into(iv);
    }

    /**
     * listener must be non-null; it is called from Picasso's callback.
     */
    private void doLoadWithListener(Context context, String url, ImageView iv, int placeHolder, final OnLoaderListener listener) {
        Picasso.with(context).load(url).placeholder(placeHolder).error(placeHolder).into(iv, new Callback() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
            }
            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    public interface OnLoaderListener {
        void onSuccess();
        void onError();
    }
}
