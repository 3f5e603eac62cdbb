/*
 * Decodes an image from a content address at a reduced size and returns it as base64 JPEG text.
 * The image is opened twice: first only its size is read, then its pixels are decoded at a
 * power-of-two sample size chosen from that size.
 */
package com.elvelin.framework.pickshopping.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.elvelin.framework.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** A picked image made small for upload: at most 1280 pixels on its longer side, as JPEG. */
public class ImageCompressUtil {

    private static final int MAX_SIDE = 1280;

    /** The compressed JPEG as base64 (what the signboard upload sends), at the quality given (0-100); null when that fails. */
    public static String compress(Uri uri, float quality, Context context) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits: 4000 by 3000 gives 2, then 4,
            // and decodes at about 1000 by 750.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            // Opens a fresh stream, because the size-only decode used up the first one.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The quality is cast to int, so 85.9 becomes 85.
            bitmap.compress(Bitmap.CompressFormat.JPEG, (int) quality, out);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException | RuntimeException e) {
            LogUtil.e("ImageCompressUtil", "compress " + uri, e);
            return null;
        }
    }
}
