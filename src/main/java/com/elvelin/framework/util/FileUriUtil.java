package com.elvelin.framework.util;

import android.net.Uri;

import java.io.File;

/** file:// addresses of local files, for image views, the crop screen and the media scanner. */
public class FileUriUtil {

    public static Uri fromFile(File file) {
        return Uri.fromFile(file);
    }

    public static Uri getUri(File file) {
        return Uri.fromFile(file);
    }

    public static Uri getUri(String path) {
        return fromPath(path);
    }

    public static Uri getUriForFile(File file) {
        return Uri.fromFile(file);
    }

    public static Uri fromPath(String path) {
        return Uri.fromFile(new File(path));
    }

    public static Uri toUri(File file) {
        return Uri.fromFile(file);
    }
}
