package app.daltelio.upload;

import android.app.Application;

import androidx.lifecycle.r1_2;
import androidx.lifecycle.t1_2;
import androidx.lifecycle.v0_2;
import androidx.lifecycle.w0;

import com.selberix.asdsellerapk.quick_sale_upload.DalteLioUploadActivity;
import com.selberix.asdsellerapk.task.detail.TaskDetailRes;

/**
 * Builds the view model with empty holders and the task passed to the activity under the "data"
 * extra.
 */
public final class DalteLioViewModelFactory implements t1_2 {
    public final DalteLioUploadActivity activity;

    public DalteLioViewModelFactory(DalteLioUploadActivity activity) {
        this.activity = activity;
    }

    @Override public final r1_2 a(Class cls) {
        Application application = activity.getApplication();
        // This cast expects the starting intent to carry the task; without it taskData stays null.
        TaskDetailRes.Data data = (TaskDetailRes.Data) activity.getIntent().getSerializableExtra("data");
        DalteLioViewModel viewModel = new DalteLioViewModel(application);
        viewModel.boxImageLiveData = new w0();
        viewModel.deviceImageLiveData = new w0();
        viewModel.boxSerialStatus = new w0();
        viewModel.deviceSerialStatus = new w0();
        viewModel.uploading = new w0();
        // The box tab starts expanded and the device tab collapsed; both are non-null so the
        // toggles can unbox them.
        viewModel.boxSelected = new w0(Boolean.TRUE);
        viewModel.deviceSelected = new w0(Boolean.FALSE);
        viewModel.boxOcrLiveData = new w0();
        viewModel.deviceOcrLiveData = new w0();
        // ocrMatchLiveData is of a different type from the other holders.
        viewModel.ocrMatchLiveData = new v0_2();
        viewModel.taskData = data;
        return viewModel;
    }
}
