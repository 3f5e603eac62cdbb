/*
 * Writes bitmaps as JPEG files into the compress folder and deletes that folder's files.
 */
package com.elvelin.framework.bountytask.photo.activity;

import android.graphics.Bitmap;

import com.elvelin.framework.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the compressed copies of the chosen photos in the compress folder.
 */
public final class PhotoSaver {
    private PhotoSaver() {
    }

    public static void saveBitmap(Bitmap bitmap, String name) {
        // The name gets a .jpg suffix; saving the same name again overwrites the file.
        File file = new File(StorageUtil.getCompressDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90; a write failure is only printed, so the caller is not told.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void clearSaved() {
        File[] files = StorageUtil.getCompressDir().listFiles();
        // listFiles gives null when the folder is missing or unreadable, and then nothing is
        // deleted.
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
