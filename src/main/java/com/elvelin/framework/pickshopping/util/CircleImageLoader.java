package com.elvelin.framework.pickshopping.util;

import android.content.Context;
import android.widget.ImageView;

/** A head image with corners of the given radius, as {@link ImageLoader3#displayRounded}. */
public class CircleImageLoader {

    public static void load(Context context, String url, ImageView view, int radius, int placeholderRes) {
        ImageLoader3.displayRounded(context, url, view, radius, placeholderRes);
    }
}
