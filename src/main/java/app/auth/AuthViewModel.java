package app.auth;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

/**
 * Holds the auth screen state; every field starts empty until a value is posted.
 */
public class AuthViewModel extends BaseViewModel {
	public final MutableLiveData faceState = new MutableLiveData();
	public final MutableLiveData backState = new MutableLiveData();
	public final MutableLiveData progressState = new MutableLiveData();
	public final MutableLiveData errorState = new MutableLiveData();
	public final MutableLiveData resultState = new MutableLiveData();
	public final MutableLiveData uploadingState = new MutableLiveData();

	public AuthViewModel(Application application) {
		super(application);
	}
}
