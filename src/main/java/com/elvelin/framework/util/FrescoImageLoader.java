package com.elvelin.framework.util;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;

/** A Fresco image whose progress goes to a listener, at full size or decoded at a given size. */
public class FrescoImageLoader {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void load(SimpleDraweeView view, String url, ControllerListener listener) {
        ImageLoader2.loadWithListener(view, url, listener);
    }

    /** Decoded at width by height, in dp when inDp is set, else in pixels. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void load(SimpleDraweeView view, String url, int width, int height, boolean inDp,
                            ControllerListener listener) {
        if (inDp) {
            float density = view.getResources().getDisplayMetrics().density;
            width = (int) (width * density + 0.5f);
            height = (int) (height * density + 0.5f);
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageLoader2.buildRequest(url, width, height))
                .setControllerListener(listener)
                .setOldController(view.getController())
                .build());
    }
}
