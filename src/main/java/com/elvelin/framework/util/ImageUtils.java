package com.elvelin.framework.util;

import com.facebook.drawee.view.SimpleDraweeView;

/** An image into a SimpleDraweeView, as {@link ImageLoader2#load(SimpleDraweeView, String)}. */
public class ImageUtils {

    public static void load(SimpleDraweeView view, String url) {
        ImageLoader2.load(view, url);
    }

    /** Decoded at width by height pixels, as {@link ImageLoader2#loadResized}. */
    public static void loadImage(SimpleDraweeView view, String url, int width, int height) {
        ImageLoader2.loadResized(view, url, width, height);
    }
}
