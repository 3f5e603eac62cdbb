package upload;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.sale_upload.TaskShareViewModel;
import com.selberix.asdsellerapk.task.record.detail.TaskRecordDetailRes;

// Task record detail callback: on a successful response, forwards the record data to the share view model
public final class TaskRecordDetailCallback implements Observer {
    public final TaskShareViewModel shareViewModel;

    public TaskRecordDetailCallback(TaskShareViewModel shareViewModel) {
        this.shareViewModel = shareViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        TaskRecordDetailRes response = (TaskRecordDetailRes) obj;
        // Failures and null responses leave shareUrlLiveData unchanged, so no observer is
        // notified.
        if (response != null && response.isSuccess()) {
            // Unlike StoreDetailCallback, this forwards into shareUrlLiveData rather than
            // shareLiveData; both write to the same view model.
            shareViewModel.shareUrlLiveData.setValue(response.Data);
        }
    }
}
