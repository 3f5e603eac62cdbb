package app.daltelio.upload;

import android.view.View;

import com.selberix.asdsellerapk.quick_sale_upload.DalteLioUploadActivity;

/**
 * Opens the camera for the box photo unless that photo is still processing or uploading.
 */
public final class BoxUploadClickListener implements View.OnClickListener {
    public final DalteLioUploadActivity activity;

    public BoxUploadClickListener(DalteLioUploadActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        DalteLioViewModel viewModel = activity.viewModel;
        String uploadStatus = (String) viewModel.boxSerialStatus.getValue();
        if (!"处理中".equals(uploadStatus) && !"上传中".equals(uploadStatus)) {
            // Index 0 is the box photo slot.
            activity.onChooseResult("上传串码照", 0, true);
        }
    }
}
