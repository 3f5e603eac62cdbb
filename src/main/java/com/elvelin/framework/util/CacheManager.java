package com.elvelin.framework.util;

import android.content.Context;

import com.selberix.asdsellerapk.MaisidiApplication;

import java.io.File;
import java.util.Locale;

/** The app's cache folders: their size as text, and emptying them (also after an update). */
public class CacheManager {

    private static CacheManager instance;

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    private File[] cacheDirs() {
        Context context = MaisidiApplication.getContext();
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static boolean deleteContents(File dir) {
        boolean deleted = true;
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleted &= deleteContents(child);
                }
                deleted &= child.delete();
            }
        }
        return deleted;
    }

    /** The size of the cached files, as "0.0KB", "1.2MB" and so on. */
    public String getCacheSize() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir);
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.1fGB", size / (1024.0 * 1024 * 1024));
    }

    /** Deletes every cached file; true when all of them went. */
    public boolean clearCache() {
        boolean cleared = true;
        for (File dir : cacheDirs()) {
            cleared &= deleteContents(dir);
        }
        return cleared;
    }

    /** Drops what an older version of the app cached; true when that worked. */
    public boolean refreshCache() {
        return clearCache();
    }
}
