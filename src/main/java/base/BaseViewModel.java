package base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Base of the selberix view models: the application, a loading flag, a mediator that the screen
 * keeps observed so that the requests and image jobs added to it as sources run and that carries
 * the event (a Resource) telling the screen a job finished, and a message for the screen to show.
 */
public class BaseViewModel extends AndroidViewModel {
    public final MediatorLiveData<Boolean> loading = new MediatorLiveData<>();
    public final MediatorLiveData mediator = new MediatorLiveData();
    public final MutableLiveData<Resource> commonEvent = mediator;
    public final MutableLiveData<String> message = new MutableLiveData<>();

    public BaseViewModel(Application application) {
        super(application);
    }

    public final void postEvent(Resource resource) {
        commonEvent.postValue(resource);
    }
}
