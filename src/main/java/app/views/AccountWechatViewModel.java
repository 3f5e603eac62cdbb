package app.views;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;

import base.BaseViewModel;

/**
 * Holds one live data value for the WeChat account screen.
 */
public class AccountWechatViewModel extends BaseViewModel {
    public final MediatorLiveData liveData = new MediatorLiveData();

    public AccountWechatViewModel(Application application) {
        super(application);
    }
}
