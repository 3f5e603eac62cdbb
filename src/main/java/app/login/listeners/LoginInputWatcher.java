/*
 * After each edit, updates the login screen's phone or password flag, chosen by kind.
 */
package app.login.listeners;

import android.text.Editable;

import watcher.TextWatcherAdapter;

import com.selberix.asdsellerapk.user.login.LoginActivity;

public final class LoginInputWatcher extends TextWatcherAdapter {
	public final int kind;
	public final LoginActivity activity;
	public LoginInputWatcher(LoginActivity host, int kind) {
		this.kind = kind;
		activity = host;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		switch (kind) {
			// Kind 0 trims first, so a phone field of "  " gives false; any other kind is the
			// password, untrimmed, where " " gives true.
			case 0: activity.phoneData.setValue(s.toString().trim().length() > 0); break;
			default: activity.pwdData.setValue(s.toString().length() > 0);
		}
	}
}
