/*
 * Shows images in ImageViews through the Universal Image Loader singleton, which the first call
 * starts with a default configuration. Every ImageView method taking resource ids or no
 * placeholders forwards, often through aliases, to the seven-argument display, which builds its
 * options with createOptions; the Drawable overload builds the same options itself. Both paths
 * cache in memory and on disk, decode in RGB_565 and round corners only for a radius above zero.
 * The SimpleDraweeView overload goes to another loader.
 */
package com.elvelin.framework.pickshopping.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Images into plain ImageViews with Universal Image Loader: the drawables shown while loading,
 * for an empty address and on failure, and a corner radius in pixels (0 for square corners).
 */
public class ImageLoader2 {

    /**
     * Starts the singleton once, with the application context, so the configuration does not hold
     * an Activity passed in; every display call goes through here.
     */
    private static ImageLoader loader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }

    /** Options with the three placeholder drawables (0 for none) and the corner radius. */
    public static DisplayImageOptions createOptions(int loadingRes, int emptyRes, int failRes, int radius) {
        // Caching is always on through this path; only buildOptions can turn it off.
        return buildOptions(loadingRes, emptyRes, failRes, radius, true);
    }

    /** Options with one drawable for loading, empty address and failure, and the corner radius. */
    public static DisplayImageOptions createOptions(int placeholderRes, int radius) {
        // For example, createOptions(p, 8) shows p while loading, for an empty address and on
        // failure, with 8-pixel corners.
        return createOptions(placeholderRes, placeholderRes, placeholderRes, radius);
    }

    /** Options as createOptions, kept in the memory and disk caches only when cache is set. */
    public static DisplayImageOptions buildOptions(int loadingRes, int emptyRes, int failRes, int radius, boolean cache) {
        // RGB_565 takes two bytes per pixel instead of four but has no transparency;
        // considerExifParams turns photos by their EXIF orientation.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(emptyRes)
                .showImageOnFail(failRes)
                .cacheInMemory(cache)
                .cacheOnDisk(cache)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        // A radius of 0 or below keeps the default displayer and square corners.
        if (radius > 0) {
            builder.displayer(new RoundedBitmapDisplayer(radius));
        }
        return builder.build();
    }

    /**
     * getDisplayOptions and getOptions below are aliases of createOptions, with caching on.
     */
    public static DisplayImageOptions getDisplayOptions(int loadingRes, int emptyRes, int failRes, int radius) {
        return createOptions(loadingRes, emptyRes, failRes, radius);
    }

    public static DisplayImageOptions getOptions(int loadingRes, int emptyRes, int failRes, int radius) {
        return createOptions(loadingRes, emptyRes, failRes, radius);
    }

    public static void display(Context context, String url, ImageView view, int loadingRes, int emptyRes, int failRes, int radius) {
        // Builds new options on every call and hands the load to the singleton, which fills the
        // view later.
        loader(context).displayImage(url, view, createOptions(loadingRes, emptyRes, failRes, radius));
    }

    /** A Fresco view loads through its own pipeline (util.ImageLoader2). */
    public static void display(com.facebook.drawee.view.SimpleDraweeView view, String url) {
        com.elvelin.framework.util.ImageLoader2.display(view, url);
    }

    public static void display(Context context, String url, ImageView view) {
        // No placeholders and square corners.
        display(context, url, view, 0, 0, 0, 0);
    }

    /**
     * The displayImage, displayWithPlaceholders, load, loadImage and loadImageWithPlaceholders
     * aliases below each equal the display overload with the same parameters. The one exception is
     * loadImage with a single placeholder, which spreads it over all three.
     */
    public static void displayImage(Context context, String url, ImageView view) {
        display(context, url, view);
    }

    public static void displayImage(Context context, String url, ImageView view, int loadingRes, int emptyRes, int failRes, int radius) {
        display(context, url, view, loadingRes, emptyRes, failRes, radius);
    }

    public static void displayWithPlaceholders(Context context, String url, ImageView view, int loadingRes, int emptyRes, int failRes, int radius) {
        display(context, url, view, loadingRes, emptyRes, failRes, radius);
    }

    public static void load(Context context, String url, ImageView view) {
        display(context, url, view);
    }

    public static void load(Context context, String url, ImageView view, int loadingRes, int emptyRes, int failRes, int radius) {
        display(context, url, view, loadingRes, emptyRes, failRes, radius);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        display(context, url, view);
    }

    public static void loadImage(Context context, String url, ImageView view, int loadingRes, int emptyRes, int failRes, int radius) {
        display(context, url, view, loadingRes, emptyRes, failRes, radius);
    }

    public static void loadImageWithPlaceholders(Context context, String url, ImageView view, int loadingRes, int emptyRes, int failRes, int radius) {
        display(context, url, view, loadingRes, emptyRes, failRes, radius);
    }

    /** One drawable for loading, empty address and failure, square corners. */
    public static void loadImage(Context context, String url, ImageView view, int placeholderRes) {
        display(context, url, view, placeholderRes, placeholderRes, placeholderRes, 0);
    }

    /** As display with resources, with the placeholder drawables themselves. */
    public static void display(Context context, String url, ImageView view, Drawable loading, Drawable empty, Drawable fail, int radius) {
        // Repeats the settings of buildOptions with drawables in place of ids; a change to
        // buildOptions does not reach this overload.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(loading)
                .showImageForEmptyUri(empty)
                .showImageOnFail(fail)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        if (radius > 0) {
            builder.displayer(new RoundedBitmapDisplayer(radius));
        }
        // Builds its options directly but still starts the singleton through loader, like the
        // other paths.
        loader(context).displayImage(url, view, builder.build());
    }
}
