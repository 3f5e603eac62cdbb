package app.views;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;

import base.BaseViewModel;

/**
 * Holds one live data value for the honor account screen.
 */
public class AccountHonorViewModel extends BaseViewModel {
    public final MediatorLiveData liveData = new MediatorLiveData();

    public AccountHonorViewModel(Application application) {
        super(application);
    }
}
