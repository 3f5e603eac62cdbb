package com.elvelin.framework.bountytask.photo.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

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
    /** The picture at path, scaled to at most 1000 pixels a side; a file that is no picture throws. */
    public static Bitmap loadBitmap(String path) throws IOException {
        int maxSide = 1000;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        return bitmap;
    }
}
