package com.elvelin.framework.bountytask.photo.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos chosen for a submission: their paths, and the bitmaps loaded so far.
 */
public final class PhotoCache {
    public static final List<String> paths = new ArrayList<>();
    public static final List<Bitmap> bitmaps = new ArrayList<>();
    public static int loadedCount;

    private PhotoCache() {
    }

    /** A bitmap of the picture at most 1000 pixels on its longer side. */
    public static Bitmap loadBitmap(String path) {
        int maxSide = 1000;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
