package app.user.nickname;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;
import base.Resource;

public class LoginViewModel extends BaseViewModel {
    /** The nickname screen watches the save result here: the view model's event. */
    public final MutableLiveData<Resource> result = commonEvent;

    public LoginViewModel(Application app) {
        super(app);
    }
}
