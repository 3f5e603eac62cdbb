package base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Base of the selberix view models: the application, a loading flag, a mediator that the screen
 * keeps observed so that the requests and image jobs added to it as sources run, and the event
 * (a Resource) that tells the screen a job finished.
 */
public class BaseViewModel extends AndroidViewModel {
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MediatorLiveData mediator = new MediatorLiveData();
    public final MutableLiveData<Resource> commonEvent = new MutableLiveData<>();

    public BaseViewModel(Application application) {
        super(application);
    }

    public final void postEvent(Resource resource) {
        commonEvent.postValue(resource);
    }
}
