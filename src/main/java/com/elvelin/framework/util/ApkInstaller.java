package com.elvelin.framework.util;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/** Files the app writes, handed to the system: a saved picture into the gallery, a downloaded app to the installer. */
public class ApkInstaller {

    /** Puts the picture saved at path into the gallery under its file name. */
    public static void addToMediaStore(File file, String path, Context context) {
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path, file.getName(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Hands the app downloaded to path to the system's installer (the settings' update and a reward task's app). */
    public static void installApk(File file, String path, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
