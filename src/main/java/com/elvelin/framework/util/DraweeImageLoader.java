package com.elvelin.framework.util;

import com.facebook.drawee.view.SimpleDraweeView;

/** A sized image into a SimpleDraweeView, as {@link ImageLoader2#load(SimpleDraweeView, String, int, int, boolean)}. */
public class DraweeImageLoader {

    public static void load(SimpleDraweeView view, String url, int width, int height, boolean inDp) {
        ImageLoader2.load(view, url, width, height, inDp);
    }
}
