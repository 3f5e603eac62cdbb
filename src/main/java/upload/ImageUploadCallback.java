package upload;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.sale_upload.SalesUploadViewModel;
import com.selberix.asdsellerapk.task.detail.TaskDetailRes;

import com.selberix.asdsellerapk.common.Image;
import app.compat2.CompatHelper;

import java.util.List;

// Uploads the next image after a success, submits after the last one, or reports the failed image
public final class ImageUploadCallback implements Observer {
    public final int index;
    public final String imei;
    public final String note;
    public final String quantity;
    public final List<Image> images;
    public final String remark;
    public final TaskDetailRes.Data taskDetail;
    public final SalesUploadViewModel viewModel;

    public ImageUploadCallback(SalesUploadViewModel viewModel, int index,
                               List<Image> images, String imei, String quantity,
                               String remark, String note, TaskDetailRes.Data taskDetail) {
        this.viewModel = viewModel;
        this.index = index;
        this.images = images;
        this.imei = imei;
        this.quantity = quantity;
        this.remark = remark;
        this.note = note;
        this.taskDetail = taskDetail;
    }

    @Override
    public final void onChanged(Object success) {
        // Only Boolean.TRUE counts as success; null or any other value is treated as failure.
        boolean uploaded = Boolean.TRUE.equals(success);
        int currentIndex = this.index;
        if (uploaded) {
            // For example, with 3 images, indexes 0 and 1 move on to the next one, and index 2
            // submits.
            if (currentIndex < this.images.size() - 1) {
                this.viewModel.uploadImageAt(currentIndex + 1, this.images, this.imei,
                        this.quantity, this.remark, this.note, this.taskDetail);
            } else {
                // Submitting runs only after every image has uploaded successfully, in order.
                this.viewModel.submitImages(this.images, this.imei, this.quantity,
                        this.remark, this.note, this.taskDetail);
            }
        } else {
            // On a failure the chain stops; the toast shows the 1-based photo number, and nothing
            // retries it.
            CompatHelper.showToastText("第" + (currentIndex + 1) + "张照片失败");
        }
    }
}
