package viewmodel;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;
import okhttp3.Call;

/**
 * progress and state both start at 0; dataSource, imageUri and taskId stay unset until a caller
 * assigns them.
 */
public class UploadViewModel extends BaseViewModel {
    final public MutableLiveData<Integer> progress  = new MutableLiveData<>(0);
    final public MutableLiveData<Integer> state  = new MutableLiveData<>(0);
    public Call dataSource;
    public Uri imageUri;
    public long taskId;

    public UploadViewModel(Application application) {
        super(application);
    }
}
