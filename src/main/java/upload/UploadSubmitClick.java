package upload;

import android.text.TextUtils;
import android.view.View;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.sale_upload.SalesUploadActivity;
import com.selberix.asdsellerapk.sale_upload.SalesUploadViewModel;
import com.selberix.asdsellerapk.task.detail.TaskDetailRes;

import authstate.AuthStateChecker;
import app.compat2.CompatHelper;

import java.util.List;

// Validates the form and starts uploading the images from the first one
public final class UploadSubmitClick implements View.OnClickListener {
    public final SalesUploadActivity activity;

    public UploadSubmitClick(SalesUploadActivity salesUploadActivity) {
        this.activity = salesUploadActivity;
    }

    @Override
    public void onClick(View view) {
        SalesUploadActivity activity = this.activity;
        TaskDetailRes.Data data = (TaskDetailRes.Data) activity.viewModel.loadingData.getValue();
        if (data != null) {
            // The activity type must be read first, because IMEI and count are each required only
            // for their matching task type.
            String imei = androidx.concurrent.futures.TextHelper.textOf(activity.imeiInput);
            String count = androidx.concurrent.futures.TextHelper.textOf(activity.countInput);
            if (AuthStateChecker.isImeiType(data.activity_type) && TextUtils.isEmpty(imei)) {
                CompatHelper.showToastResource(R.string.please_input_imei);
            } else if (AuthStateChecker.isCountType(data.activity_type) && TextUtils.isEmpty(count)) {
                CompatHelper.showToastResource(R.string.please_input_count);
            } else {
                String remark = androidx.concurrent.futures.TextHelper.textOf(activity.getPhoneInput());
                String name = androidx.concurrent.futures.TextHelper.textOf(activity.nameInput);
                SalesUploadViewModel viewModel = activity.viewModel;
                // loadingData is read again because the check above used the same value; both
                // reads must return non-null to continue.
                TaskDetailRes.Data taskData = (TaskDetailRes.Data) viewModel.loadingData.getValue();
                if (taskData != null) {
                    List images = (List) viewModel.detailData.getValue();
                    if (images == null || images.size() == 0) {
                        // At least one image is required before anything is uploaded.
                        CompatHelper.showToastText("需上传至少一张图片");
                    } else if (viewModel.messageData.getValue() == null) {
                        // The upload starts at index 0; ImageUploadCallback moves through the list
                        // one image at a time and submits after the last.
                        viewModel.uploadImageAt(0, images, imei, count, name, remark, taskData);
                    }
                }
            }
        }
    }
}
