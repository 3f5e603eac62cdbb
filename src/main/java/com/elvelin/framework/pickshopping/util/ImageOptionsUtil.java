package com.elvelin.framework.pickshopping.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Display options with one placeholder and a corner radius, as {@link ImageLoader2#createOptions(int, int)}. */
public class ImageOptionsUtil {

    public static DisplayImageOptions displayOptions(int placeholderRes, int radius) {
        return ImageLoader2.createOptions(placeholderRes, radius);
    }
}
