package com.elvelin.framework.pickshopping.util;

import android.content.Context;
import android.widget.ImageView;

/** An image with one placeholder drawable, through {@link ImageLoader2}. */
public class ImageLoader {

    public static void load(Context context, String url, ImageView view, int placeholderRes) {
        ImageLoader2.display(context, url, view, placeholderRes, placeholderRes, placeholderRes, 0);
    }
}
