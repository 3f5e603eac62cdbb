package app.invite;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

/**
 * qrCode is assigned by the factory after construction and stays null until then.
 */
public final class InviteQrViewModel extends BaseViewModel {
    public MutableLiveData qrCode;

    public InviteQrViewModel(Application application) {
        super(application);
    }
}
