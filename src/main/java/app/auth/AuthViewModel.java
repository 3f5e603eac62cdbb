package app.auth;

import android.app.Application;

import androidx.lifecycle.w0;

import app.base.BaseViewModel;

/**
 * Holds the auth screen state; every field starts empty until a value is posted.
 */
public class AuthViewModel extends BaseViewModel {
	public final w0 faceState = new w0();
	public final w0 backState = new w0();
	public final w0 progressState = new w0();
	public final w0 errorState = new w0();
	public final w0 resultState = new w0();
	public final w0 uploadingState = new w0();

	public AuthViewModel(Application application) {
		super(application);
	}
}
