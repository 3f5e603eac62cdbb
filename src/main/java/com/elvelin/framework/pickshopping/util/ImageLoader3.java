package com.elvelin.framework.pickshopping.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * Head images and logos with rounded corners, through {@link ImageLoader2}: either a radius in
 * pixels with one placeholder, or a divisor of the view's width ("2" draws a circle).
 */
public class ImageLoader3 {

    public static void display(Context context, String url, ImageView view) {
        ImageLoader2.display(context, url, view);
    }

    /** Corners rounded by the view's width divided by the given number; "2" gives a circle. */
    public static void display(Context context, String url, ImageView view, String divisor) {
        int radius = 0;
        try {
            int width = view.getLayoutParams() != null && view.getLayoutParams().width > 0
                    ? view.getLayoutParams().width : view.getWidth();
            radius = width / Integer.parseInt(divisor.trim());
        } catch (RuntimeException e) {
            // no number or no size: square corners
        }
        ImageLoader2.display(context, url, view, 0, 0, 0, radius);
    }

    public static void displayImage(Context context, String url, ImageView view, String divisor) {
        display(context, url, view, divisor);
    }

    public static void loadImage(Context context, String url, ImageView view, String divisor) {
        display(context, url, view, divisor);
    }

    public static void load(Context context, String url, ImageView view, String divisor) {
        display(context, url, view, divisor);
    }

    /** Corners of the given radius in pixels, and one drawable for loading, empty and failure. */
    public static void displayRounded(Context context, String url, ImageView view, int radius, int placeholderRes) {
        ImageLoader2.display(context, url, view, placeholderRes, placeholderRes, placeholderRes, radius);
    }

    public static void loadImage(Context context, String url, ImageView view, int radius, int placeholderRes) {
        displayRounded(context, url, view, radius, placeholderRes);
    }

    public static void load(Context context, String url, ImageView view, int radius, int placeholderRes) {
        displayRounded(context, url, view, radius, placeholderRes);
    }
}
