package misc;

import android.app.Application;

import base.BaseViewModel;

/**
 * View model of the screens that keep no data of their own: only the base's loading flag, mediator and message.
 */
public class MiscViewModel extends BaseViewModel {
    public MiscViewModel(Application application) {
        super(application);
    }
}
