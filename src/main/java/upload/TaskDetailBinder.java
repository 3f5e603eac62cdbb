package upload;

import android.view.View;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.sale_upload.SalesUploadActivity;
import com.selberix.asdsellerapk.task.detail.TaskDetailRes;

import authstate.AuthStateChecker;

// LiveData observer: on task detail loaded, sets the title text and toggles the
// IMEI layout / count layout visibility based on activity_type
public final class TaskDetailBinder implements Observer {
    public final SalesUploadActivity activity;

    public TaskDetailBinder(SalesUploadActivity salesUploadActivity) {
        this.activity = salesUploadActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        TaskDetailRes.Data data = (TaskDetailRes.Data) obj;
        if (data != null) {
            SalesUploadActivity act = this.activity;
            // The title is set before the type check, so it updates even when the type matches
            // neither branch.
            act.titleText.setText(data.brand_name);
            if (AuthStateChecker.isImeiType(data.activity_type)) {
                act.titleLayout.setVisibility(View.VISIBLE);
                act.countLayout.setVisibility(View.GONE);
            } else if (AuthStateChecker.isCountType(data.activity_type)) {
                act.titleLayout.setVisibility(View.GONE);
                act.countLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
