package upload;

import android.view.View;

import com.selberix.asdsellerapk.global.PermissionBaseActivity;
import com.selberix.asdsellerapk.global.UsePermissionActivity$PermissionReq;
import com.selberix.asdsellerapk.sale_upload.SalesUploadActivity;

// Requests the camera permission before scanning
public final class CameraPermissionClick implements View.OnClickListener {
    public final SalesUploadActivity activity;

    public CameraPermissionClick(SalesUploadActivity salesUploadActivity) {
        this.activity = salesUploadActivity;
    }

    @Override
    public void onClick(View v) {
        PermissionBaseActivity permissionBaseActivity = this.activity;
        // The final argument, 1, is a request code handed to checkPermission. The two messages are
        // shown when asking for camera access for scanning and when access is denied.
        permissionBaseActivity.checkPermission(new UsePermissionActivity$PermissionReq(
                "android.permission.CAMERA",
                "扫一扫识别二维码/条码，需要开启【相机】权限",
                "由于未授权应用【相机】权限，扫码无法使用",
                1));
    }
}
