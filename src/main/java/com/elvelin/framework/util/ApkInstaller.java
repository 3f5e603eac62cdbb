package com.elvelin.framework.util;

import android.content.Context;
import android.provider.MediaStore;

import java.io.File;

/** Files the app writes, handed to the system: a saved picture into the gallery. */
public class ApkInstaller {

    /** Puts the picture saved at path into the gallery under its file name. */
    public static void addToMediaStore(File file, String path, Context context) {
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path, file.getName(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
