/*
 * On click, creates a fresh ModifyPasswordDialog and shows it through the login activity's support
 * fragment manager, tagged with the dialog's class name so it can be found by that tag.
 */
package app.login.listeners;

import android.view.View;

import app.dialogs.ModifyPasswordDialog;

import com.selberix.asdsellerapk.user.login.LoginActivity;

public final class DialogClickListener implements View.OnClickListener {
	public final LoginActivity activity;
	public DialogClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ModifyPasswordDialog.newInstance().show(activity.getSupportFragmentManager(), ModifyPasswordDialog.class.getName());
	}
}
