package com.elvelin.framework.util;

import android.content.Context;

import com.selberix.asdsellerapk.MaisidiApplication;

import java.io.File;

/** The app's folders for saved and cached images, compressed uploads and downloads. */
public class StorageUtil {

    private static File dir(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The app's own folder on external storage, or in internal storage when there is none. */
    public static File getStorageDir() {
        Context context = MaisidiApplication.getContext();
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    public static File getAppDir() {
        return getStorageDir();
    }

    public static File getAppDirectory() {
        return getStorageDir();
    }

    /** A file in the app folder; its parent is the app folder. */
    public static File getBaseFile() {
        return new File(getStorageDir(), "base");
    }

    public static File getImageDir() {
        return dir(getStorageDir(), "images");
    }

    public static File getImageCacheDir() {
        return dir(MaisidiApplication.getContext().getCacheDir(), "images");
    }

    public static File getCompressDir() {
        return dir(MaisidiApplication.getContext().getCacheDir(), "compress");
    }

    /** When the file was last changed, in milliseconds; 0 when it does not exist. */
    public static long getFileTime(String path) {
        return path == null ? 0 : new File(path).lastModified();
    }
}
