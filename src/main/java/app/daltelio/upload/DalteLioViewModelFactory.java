package app.daltelio.upload;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.selberix.asdsellerapk.quick_sale_upload.DalteLioUploadActivity;
import com.selberix.asdsellerapk.task.detail.TaskDetailRes;

/**
 * Builds the view model with empty holders and the task passed to the activity under the "data"
 * extra.
 */
public final class DalteLioViewModelFactory implements ViewModelProvider.Factory {
    public final DalteLioUploadActivity activity;

    public DalteLioViewModelFactory(DalteLioUploadActivity activity) {
        this.activity = activity;
    }

    @Override public final ViewModel create(Class cls) {
        Application application = activity.getApplication();
        // This cast expects the starting intent to carry the task; without it taskData stays null.
        TaskDetailRes.Data data = (TaskDetailRes.Data) activity.getIntent().getSerializableExtra("data");
        DalteLioViewModel viewModel = new DalteLioViewModel(application);
        viewModel.boxImageLiveData = new MutableLiveData();
        viewModel.deviceImageLiveData = new MutableLiveData();
        viewModel.boxSerialStatus = new MutableLiveData();
        viewModel.deviceSerialStatus = new MutableLiveData();
        viewModel.uploading = new MutableLiveData();
        // The box tab starts expanded and the device tab collapsed; both are non-null so the
        // toggles can unbox them.
        viewModel.boxSelected = new MutableLiveData(Boolean.TRUE);
        viewModel.deviceSelected = new MutableLiveData(Boolean.FALSE);
        viewModel.boxOcrLiveData = new MutableLiveData();
        viewModel.deviceOcrLiveData = new MutableLiveData();
        // ocrMatchLiveData is of a different type from the other holders.
        viewModel.ocrMatchLiveData = new MediatorLiveData();
        viewModel.taskData = data;
        return viewModel;
    }
}
