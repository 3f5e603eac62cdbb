package app.daltelio.upload;

import android.view.View;

import com.selberix.asdsellerapk.quick_sale_upload.DalteLioUploadActivity;

/**
 * Opens the camera for the device photo unless that photo is still processing or uploading.
 */
public final class DeviceUploadClickListener implements View.OnClickListener {
    public final DalteLioUploadActivity activity;

    public DeviceUploadClickListener(DalteLioUploadActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        DalteLioViewModel viewModel = activity.viewModel;
        String uploadStatus = (String) viewModel.deviceSerialStatus.getValue();
        if (!"处理中".equals(uploadStatus) && !"上传中".equals(uploadStatus)) {
            // The device slot index comes from the activity's slot count, placing it after the box
            // slots.
            activity.onChooseResult("上传串码照", activity.getPhotoLimit(), true);
        }
    }
}
