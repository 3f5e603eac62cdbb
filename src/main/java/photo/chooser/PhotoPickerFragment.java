package photo.chooser;

import androidx.activity.result.ActivityResultLauncher;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;

import authstate.AuthStateChecker;

import com.selberix.asdsellerapk.global.PermissionBaseActivity;
import com.selberix.asdsellerapk.global.UsePermissionActivity$PermissionReq;

import java.io.File;
import java.util.Date;
import java.util.List;

import util.StringUtils;

public abstract class PhotoPickerFragment extends PermissionBaseActivity
        implements ChoosePhotoCallback {
    public int requestCode;
    public Uri photoUri;
    public File photoFile;
    public final ActivityResultLauncher takePhotoLauncher;
    public final ActivityResultLauncher pickImageLauncher;

    /**
     * Launchers are registered in the constructor, since registration has to happen before the
     * activity starts.
     */
    public PhotoPickerFragment() {
        takePhotoLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(), new PhotoResultCallback(this, 0));
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.GetMultipleContents(), new PhotoResultCallback(this, 1));
    }

    public abstract void onPhotosChosen(int requestCode, List<Uri> uris);

    public final void showChooseDialog(int reqCode, String title) {
        Bundle args = new Bundle();
        args.putString("func", title);
        args.putInt("reqCode", reqCode);
        ChoosePhotoFragment fragment = new ChoosePhotoFragment();
        fragment.setArguments(args);
        fragment.show(getSupportFragmentManager(), ChoosePhotoFragment.class.getCanonicalName());
    }

    /**
     * requestCode is stored first because the result callbacks read it later.
     */
    public final void onChooseResult(String title, int reqCode, boolean takeNewPhoto) {
        this.requestCode = reqCode;
        if (takeNewPhoto) {
            // The camera launch waits for the permission grant, which continues in
            // onPermissionGranted.
            this.checkPermission(new UsePermissionActivity$PermissionReq("android.permission.CAMERA", "通过拍照" + title + "，需要开启【相机】权限", "由于未授权应用【相机】权限，拍照无法使用", 0));
            return;
        }
        this.pickImageLauncher.launch("image/*");
    }

    @Override
    public void onPermissionGranted(int reqCode) {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            String prefix;
            try {
                // If formatting fails the prefix is null, and createTempFile then throws, which
                // the outer catch reports to the user, so nothing is launched.
                prefix = AuthStateChecker.createDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(currentTimeMillis));
            }
            catch (Exception exception) {
                exception.toString();
                prefix = null;
            }
            // The file lives in the cache directory, which onDestroy empties.
            this.photoFile = File.createTempFile(prefix, ".jpg", this.getCacheDir());
            this.photoUri = AuthStateChecker.getUriForFile(this, this.photoFile);
            this.takePhotoLauncher.launch(this.photoUri);
        }
        catch (Exception exception) {
            exception.toString();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves the request code and photo path, since the camera result can arrive in a recreated
        // activity.
        savedInstanceState.putInt("reqCode", this.requestCode);
        if (this.photoFile != null) {
            savedInstanceState.putString("picPath", this.photoFile.getAbsolutePath());
        }
    }

    @Override
    public final void onDestroy() {
        // Clears the cache directory that holds the captured photos.
        File cacheDir = this.getCacheDir();
        try {
            org.apache.commons.io.FileUtils.deleteQuietly(cacheDir);
        }
        catch (Exception exception) {
            exception.toString();
        }
        super.onDestroy();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.requestCode = savedInstanceState.getInt("reqCode");
        String path = savedInstanceState.getString("picPath");
        // The Uri is rebuilt from the path because only the path is saved.
        if (StringUtils.isNotEmpty(path)) {
            this.photoFile = new File(path);
            this.photoUri = AuthStateChecker.getUriForFile(this, this.photoFile);
        }
    }
}
