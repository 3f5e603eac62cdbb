package com.elvelin.framework.myshop.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.elvelin.framework.util.FileUriUtil;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.StorageUtil;
import com.soundcloud.android.crop.Crop;

import java.io.File;

/**
 * A photo taken (result 5001) or picked from the gallery (5002), then cropped to an aspect ratio
 * (5003). The camera writes to {@link #cameraUri}, the crop to {@link #cropUri}.
 */
public class ImagePickerUtil {

    public static final int REQUEST_CAMERA = 5001;
    public static final int REQUEST_GALLERY = 5002;
    public static final int REQUEST_CROP = 5003;

    public static Uri cameraUri;

    public static Uri cropUri;

    private static Uri newImageUri() {
        return FileUriUtil.fromFile(new File(StorageUtil.getImageCacheDir(), NetworkUtil.generateFileName()));
    }

    public static void takePhoto(Activity activity) {
        cameraUri = newImageUri();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void pickPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /** Opens the crop screen at aspectX by aspectY; the result goes to {@link #cropUri}. */
    public static void crop(Activity activity, Uri source, int aspectX, int aspectY) {
        cropUri = newImageUri();
        activity.startActivityForResult(Crop.of(source, cropUri).withAspect(aspectX, aspectY).getIntent(activity), REQUEST_CROP);
    }
}
