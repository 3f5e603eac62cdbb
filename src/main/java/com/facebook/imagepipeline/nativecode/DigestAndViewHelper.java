package com.facebook.imagepipeline.nativecode;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.ImageView;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The app's own static helpers: the password digest sent instead of the password (md5Hex, MD5 in hex),
 * an image shown from its URL (showImage) and a theme attribute looked up (resolveAttribute).
 */
public final class DigestAndViewHelper {

    private DigestAndViewHelper() {
    }

    public static String md5Hex(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void showImage(ImageView view, String url) {
        view.setImageURI(url == null ? null : Uri.parse(url));
    }

    public static TypedValue resolveAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }
}
