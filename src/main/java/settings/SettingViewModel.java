package settings;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

/**
 * Settings screen state: a text to toast, the progress text of the portrait upload, and the
 * mediator (observed by the screen as cloneData) that the pick, compress and upload steps of a
 * new portrait run on.
 */
public class SettingViewModel extends BaseViewModel {
    public final MutableLiveData<String> toastData = new MutableLiveData<>();
    public final MutableLiveData<String> progressText = new MutableLiveData<>();
    public final MediatorLiveData cloneData = mediator;

    public SettingViewModel(Application application) {
        super(application);
    }
}
