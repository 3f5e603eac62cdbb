package com.elvelin.framework.util;

import android.content.Context;

/** dp to pixels, as {@link DensityUtils#dip2px(Context, float)}. */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }
}
