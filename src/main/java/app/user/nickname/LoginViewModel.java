package app.user.nickname;

import android.app.Application;

import viewmodel.BaseViewModel;

public class LoginViewModel extends BaseViewModel {
    public LoginViewModel(Application app) {
        super(app);
    }
}
