/*
 * Applies view-model changes to the login screen, one instance per kind. Kinds 0 to 2 take Boolean
 * values that drive the agree image and the two clear buttons. Any other kind takes a Resource
 * from the login request.
 */
package app.login.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;

import base.Resource;

import com.selberix.asdsellerapk.boot.BootActivity;
import com.selberix.asdsellerapk.user.login.LoginActivity;

public final class LoginObserver implements Observer {
	public final int kind;
	public final LoginActivity activity;
	public LoginObserver(LoginActivity host, int kind) {
		this.kind = kind;
		activity = host;
	}
	
	@Override
	public final void onChanged(Object t) {
		switch (kind) {
			case 0: {
				Boolean value = (Boolean) t;
				// A null value counts as false, so an unset value leaves the image inactive.
				activity.agreeImage.setActivated(Boolean.TRUE.equals(value));
			} return;
			case 1: {
				Boolean value = (Boolean) t;
				activity.clearPhoneView.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.INVISIBLE);
			} return;
			case 2: {
				Boolean value = (Boolean) t;
				activity.clearPwdView.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.INVISIBLE);
			} return;
			default: {
				Resource value = (Resource) t;
				// Only success moves on; a null resource or any other status leaves the screen
				// open.
				if (value != null && value.status == Resource.SUCCESS) {
					// The next screen starts before finish, so the login activity closes only
					// after the handoff, and RESULT_OK reaches the caller that started it for a
					// result.
					activity.startActivity(new Intent(activity, BootActivity.class));
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				}
			} return;
		}
	}
}
