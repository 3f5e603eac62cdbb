package app.daltelio.upload;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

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

    public MutableLiveData boxImageLiveData;
    public MutableLiveData deviceImageLiveData;
    public MutableLiveData boxSerialStatus;
    public MutableLiveData deviceSerialStatus;
    // committing
    public MutableLiveData uploading;
    public MutableLiveData boxSelected;
    public MutableLiveData deviceSelected;
    public MutableLiveData boxOcrLiveData;
    public MutableLiveData deviceOcrLiveData;
    public MediatorLiveData ocrMatchLiveData;
}
