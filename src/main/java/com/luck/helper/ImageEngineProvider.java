/*
 * One shared engine loads each picture on a new thread of its own. It reads the bytes from an http
 * URL, a bare file path or a URI, decodes them downsampled by powers of two toward the screen's
 * shorter side, and posts the bitmap to the main thread. The pending map makes a reused view show
 * only the picture last asked for it.
 */
package com.luck.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The image engine the picture selector draws its pictures with ({@code imageEngine(ImageEngineProvider.get())}): each
 * picture (a file path, a content or file URI, or an http URL) is decoded off the main thread and set
 * on its view.
 */
public final class ImageEngineProvider implements ImageEngine {
    private static final ImageEngineProvider ENGINE = new ImageEngineProvider();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Weak keys, so a discarded view does not stay reachable through this map.
     */
    private final Map<ImageView, String> pending = new WeakHashMap<>();

    private ImageEngineProvider() {
    }

    public static ImageEngineProvider get() {
        return ENGINE;
    }

    private void load(final Context context, final String url, final ImageView imageView) {
        // Recorded before the thread starts, so a later request for the same view replaces this
        // URL and this load's result is dropped when it arrives.
        pending.put(imageView, url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    Uri uri = Uri.parse(url);
                    // A prefix of http (https too) opens a network stream; no scheme means a bare
                    // file path; any other scheme goes to the content resolver.
                    try (InputStream in = url.startsWith("http") ? new URL(url).openStream()
                            : uri.getScheme() == null ? new java.io.FileInputStream(url)
                            : context.getContentResolver().openInputStream(uri)) {
                        byte[] data = org.apache.commons.io.IOUtils.toByteArray(in);
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // This first pass fills only outWidth and outHeight and allocates no
                        // pixels.
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
                        int req = Math.min(dm.widthPixels, dm.heightPixels);
                        opts.inSampleSize = 1;
                        // Doubles the sample size while both halved sides still reach req: a
                        // 4000x3000 picture on a 1080x1920 screen (req 1080) passes at 2
                        // (2000x1500), then fails at 4 (1000x750), so inSampleSize stays 2.
                        while (opts.outWidth / (opts.inSampleSize * 2) >= req
                                && opts.outHeight / (opts.inSampleSize * 2) >= req) {
                            opts.inSampleSize *= 2;
                        }
                        opts.inJustDecodeBounds = false;
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                    }
                } catch (Exception e) {
                    // Any failure leaves bitmap null, and the view keeps whatever it already
                    // shows.
                    e.printStackTrace();
                }
                final Bitmap loaded = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the result when the view has since been asked for another URL.
                        if (loaded != null && url.equals(pending.get(imageView))) {
                            imageView.setImageBitmap(loaded);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    /**
     * The long-image view and callback go unused; the picture is set on imageView like the others.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                          OnImageCompleteCallback callback) {
        load(context, url, imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }
}
