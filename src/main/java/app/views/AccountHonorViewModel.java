package app.views;

import android.app.Application;

import androidx.lifecycle.v0_2;

import base.BaseViewModel;

/**
 * Holds one live data value for the honor account screen.
 */
public class AccountHonorViewModel extends BaseViewModel {
    public final v0_2 liveData = new v0_2();

    public AccountHonorViewModel(Application application) {
        super(application);
    }
}
