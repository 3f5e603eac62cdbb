package upload;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.sale_upload.SalesUploadActivity;
import com.selberix.asdsellerapk.sale_upload.ShareOrderActivity;
import com.selberix.asdsellerapk.task.detail.TaskDetailRes;

import authstate.AuthStateChecker;
import base.Resource;

// On a status-4 resource, opens the share order page for IMEI or count tasks, then finishes the activity
public final class ShareOrderLauncher implements Observer {
    public final SalesUploadActivity activity;

    public ShareOrderLauncher(SalesUploadActivity salesUploadActivity) {
        this.activity = salesUploadActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        // Only status 4 proceeds; every other status, including null, is ignored without finishing
        // the activity.
        if (resource == null || resource.status != 4) return;

        // This assumes loadingData already holds task data; a null value throws
        // NullPointerException when activity_type is read.
        TaskDetailRes.Data taskData = (TaskDetailRes.Data) activity.viewModel.loadingData.getValue();
        int orderType = taskData.activity_type;

        if (AuthStateChecker.isImeiType(orderType) || AuthStateChecker.isCountType(orderType)) {
            // resource.data must be an Integer when the status is 4, or the cast fails.
            Intent intent = new Intent(activity, ShareOrderActivity.class)
                    .putExtra("detail_id", ((Integer) resource.data).intValue());
            activity.startActivity(intent);
        }
        // The activity finishes for every status-4 result, even when the task type opens no share
        // page.
        activity.finish();
    }
}
