package com.elvelin.framework.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/** dp to pixel conversion and a few small value helpers used beside it. */
public class DensityUtils {

    private static final int QR_SIZE = 500;

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static boolean isTrue(LiveData<Boolean> value) {
        return value != null && Boolean.TRUE.equals(value.getValue());
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** Same size and equal elements in the same order; two nulls count as the same. */
    public static <T> boolean isSameList(List<T> a, List<T> b) {
        return Objects.equals(a, b);
    }

    /** A modifiable list of the given items; null items stay in it. */
    @SafeVarargs
    public static <T> List<T> toList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    public static Bitmap createQrCode(String content) {
        return QrCodeUtils.createQrCode(content, QR_SIZE);
    }

    public static Bitmap createQrBitmap(String content) {
        return createQrCode(content);
    }

    public static Bitmap createCodeBitmap(String content) {
        return createQrCode(content);
    }
}
