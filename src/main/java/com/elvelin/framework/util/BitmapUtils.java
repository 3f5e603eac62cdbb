package com.elvelin.framework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Views drawn into bitmaps, bitmaps saved as JPEG files, and a text watermark. */
public class BitmapUtils {

    public static Bitmap captureView(View view) {
        return NetworkUtil.captureView(view);
    }

    public static Bitmap fromView(View view) {
        return captureView(view);
    }

    public static Bitmap viewToBitmap(View view) {
        return captureView(view);
    }

    /** Writes the bitmap as a JPEG to the path; false when that fails. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtil.e("BitmapUtils", "saveBitmap " + path, e);
            return false;
        }
    }

    /** The bitmap as JPEG bytes in Base64, as image uploads carry it. */
    public static String toBase64(Bitmap bitmap) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
    }

    public static boolean save(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path);
    }

    /** A copy of the bitmap with the text, broken into lines that fit its width, in its lower left corner. */
    public static Bitmap addWatermark(Context context, Bitmap bitmap, String text) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        paint.setTextSize(Math.max(12, result.getWidth() / 40f));
        List<String> lines = new ArrayList<>();
        for (String part : text == null ? new String[0] : text.split("\n")) {
            while (!part.isEmpty()) {
                // The text starts one text size from the left edge and keeps as much from the right.
                int count = Math.max(1, paint.breakText(part, true, result.getWidth() - 2 * paint.getTextSize(), null));
                lines.add(part.substring(0, count));
                part = part.substring(count);
            }
        }
        float lineHeight = paint.getTextSize() * 1.3f;
        float y = result.getHeight() - lineHeight * lines.size();
        for (String line : lines) {
            y += lineHeight;
            canvas.drawText(line, paint.getTextSize(), y - paint.getTextSize() * 0.3f, paint);
        }
        return result;
    }
}
