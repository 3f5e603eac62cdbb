package app.home;

import android.app.Application;

import base.BaseViewModel;

/**
 * View model for the person screen; it adds nothing to its base.
 */
public class PersonViewModel extends BaseViewModel {
    public PersonViewModel(Application application) {
        super(application);
    }
}
