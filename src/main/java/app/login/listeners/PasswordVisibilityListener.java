/*
 * Toggles whether the password field shows plain text.
 */
package app.login.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.selberix.asdsellerapk.user.login.LoginActivity;

public final class PasswordVisibilityListener implements View.OnClickListener {
	public boolean visible;
	public final LoginActivity activity;
	public PasswordVisibilityListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// visible starts false, so the first click sets it true, marks the field activated and
		// shows the text; the next click masks it again.
		activity.pwdEdit.setActivated(visible = !visible);
		activity.pwdEdit.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
	}
}
