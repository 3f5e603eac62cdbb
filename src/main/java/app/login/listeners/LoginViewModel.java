/*
 * Holds the login screen state shared by the click listeners and observers.
 */
package app.login.listeners;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

public class LoginViewModel extends BaseViewModel {
	public final MutableLiveData agreed = new MutableLiveData();
	public final MediatorLiveData requesting = new MediatorLiveData();
	public final MediatorLiveData loginEnabled = new MediatorLiveData();
	public LoginViewModel(Application application) {
		super(application);
		// agreed starts FALSE because RememberToggleListener unboxes it on each toggle; requesting
		// starts with no value, which LoginClickListener reads as not requesting.
		agreed.setValue(Boolean.FALSE);
	}
}
