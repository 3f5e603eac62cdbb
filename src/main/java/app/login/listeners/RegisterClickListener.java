/*
 * Opens the registration screen on click.
 */
package app.login.listeners;

import android.content.Intent;
import android.view.View;

import com.selberix.asdsellerapk.user.login.LoginActivity;
import com.selberix.asdsellerapk.user.reg.RegActivity;

public final class RegisterClickListener implements View.OnClickListener {
	public final LoginActivity activity;
	public RegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Request code 1 tags the result that RegActivity returns to the login activity.
		activity.startActivityForResult(new Intent(activity, RegActivity.class), 1);
	}
}
