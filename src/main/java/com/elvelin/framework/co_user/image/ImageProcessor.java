/*
 * Both methods return a LiveData at once and do their work on a new thread, which posts the result
 * with postValue because setValue may only be called on the main thread. compress reads only the
 * image's size first, picks a power-of-two sample size from it, decodes at that size and writes a
 * JPEG at quality 80; encode reads the whole file into memory and pairs its name with the Base64
 * text.
 */
package com.elvelin.framework.co_user.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elvelin.framework.evaluate.FileBase64Data;
import com.selberix.asdsellerapk.MaisidiApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Prepares an image for upload off the main thread: compress makes a JPEG of at most MAX_SIDE
 * pixels a side in the cache, encode reads a file as Base64. Each answers null when it fails.
 */
public class ImageProcessor {
    public static final int MAX_SIDE = 1280;

    /** The path of the compressed copy of the image at this path. */
    public static LiveData<String> compress(final String path) {
        final MutableLiveData<String> result = new MutableLiveData<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight
                // without allocating pixels; if the file can't be decoded they stay -1, the loop
                // below does not run and the full decode gives null.
                BitmapFactory.decodeFile(path, bounds);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                // Doubles the sample size until the longest side fits: for a 4000×3000 photo, 4000
                // > 1280, then 2000 > 1280, then 1000 fits, so it is decoded at sample size 4 as
                // about 1000×750.
                while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                    options.inSampleSize *= 2;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                if (bitmap == null) {
                    result.postValue(null);
                    return;
                }
                // The nanosecond time gives each call its own file name, so two compressions in a
                // row do not write to the same file.
                File out = new File(MaisidiApplication.getContext().getCacheDir(), "upload_" + System.nanoTime() + ".jpg");
                try (OutputStream stream = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                    result.postValue(out.getAbsolutePath());
                } catch (IOException e) {
                    // Failing to open or write the cache file posts null, the same answer as an
                    // undecodable image.
                    e.printStackTrace();
                    result.postValue(null);
                }
            }
        }).start();
        return result;
    }

    public static LiveData<FileBase64Data> encode(final String path) {
        final MutableLiveData<FileBase64Data> result = new MutableLiveData<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(path);
                    // NO_WRAP keeps the Base64 text on one line; only the file's last path segment
                    // is sent as its name.
                    result.postValue(new FileBase64Data(file.getName(),
                            Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP)));
                } catch (IOException e) {
                    e.printStackTrace();
                    result.postValue(null);
                }
            }
        }).start();
        return result;
    }
}
