package com.luck.helper;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * The file of a picture the selector handed back: the compressed copy, else the cropped one, else
 * the copy made for Android Q, else the real path, else the path as selected.
 */
public final class LocalMediaPaths {
    private LocalMediaPaths() {
    }

    public static String getPath(LocalMedia media) {
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        return TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath();
    }
}
