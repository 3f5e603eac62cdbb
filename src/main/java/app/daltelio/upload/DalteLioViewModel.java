package app.daltelio.upload;

import android.app.Application;

import androidx.lifecycle.v0_2;
import androidx.lifecycle.w0;

import com.selberix.asdsellerapk.task.detail.TaskDetailRes;

import base.BaseViewModel;

/**
 * Holds the state for both serial photos, the tab flags and the submit state.
 */
public final class DalteLioViewModel extends BaseViewModel {
    public DalteLioViewModel(Application application) {
        super(application);
    }

    public TaskDetailRes.Data taskData;

    public w0 boxImageLiveData;
    public w0 deviceImageLiveData;
    public w0 boxSerialStatus;
    public w0 deviceSerialStatus;
    // committing
    public w0 uploading;
    public w0 boxSelected;
    public w0 deviceSelected;
    public w0 boxOcrLiveData;
    public w0 deviceOcrLiveData;
    public v0_2 ocrMatchLiveData;
}
