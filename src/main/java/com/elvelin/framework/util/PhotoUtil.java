package com.elvelin.framework.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

/**
 * Results of the QQ/Weibo sign-in and share screens shown to the user, and the file path of an
 * image picked from the gallery.
 */
public class PhotoUtil {

    private static AlertDialog dialog;

    /** The file path of a picked image (content:// or file://); null when it has none. */
    public static String handlePickedImage(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] columns = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = activity.getContentResolver().query(uri, columns, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            LogUtil.e("PhotoUtil", "no path for " + uri, e);
        }
        return null;
    }

    public static String handlePickedPhoto(Activity activity, Uri uri) {
        return handlePickedImage(activity, uri);
    }

    public static String handleImage(Activity activity, Uri uri) {
        return handlePickedImage(activity, uri);
    }

    public static String handleImageUri(Activity activity, Uri uri) {
        return handlePickedImage(activity, uri);
    }

    public static String handleImageResult(Activity activity, Uri uri) {
        return handlePickedImage(activity, uri);
    }

    public static String handlePhotoResult(Activity activity, Uri uri) {
        return handlePickedImage(activity, uri);
    }

    public static String onPickResult(Activity activity, Uri uri) {
        return handlePickedImage(activity, uri);
    }

    public static String processImage(Activity activity, Uri uri) {
        return handlePickedImage(activity, uri);
    }

    /** A dialog with the title and the message; it replaces one still showing. */
    public static void showResultDialog(Context context, String message, String title) {
        dismissDialog();
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).create();
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    /** A toast on the activity's main thread. */
    public static void toastMessage(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showMessage(Activity activity, String message) {
        toastMessage(activity, message);
    }
}
