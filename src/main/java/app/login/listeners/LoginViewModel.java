package app.login.listeners;

import android.app.Application;

import androidx.lifecycle.w0;

import app.base.BaseViewModel;

public class LoginViewModel extends BaseViewModel {
	public final w0 loading = new w0();
	public LoginViewModel(Application application) {
		super(application);
		// Starts false; RememberToggleListener unboxes this value on each click.
		loading.j(Boolean.FALSE);
	}
}
