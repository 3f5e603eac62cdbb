package com.elvelin.framework.pickshopping.util;

import android.content.Context;
import android.widget.ImageView;

/** A rounded image with one placeholder, as {@link ImageLoader3#displayRounded}. */
public class ImageDisplayUtil {

    public static void display(Context context, String url, ImageView view, int radius, int placeholderRes) {
        ImageLoader3.displayRounded(context, url, view, radius, placeholderRes);
    }
}
