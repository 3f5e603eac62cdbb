package app.login.listeners;

import android.text.Editable;

import watcher.TextWatcherAdapter;

import com.selberix.asdsellerapk.user.login.LoginActivity;

public final class LoginInputWatcher extends TextWatcherAdapter {
	public final int kind;
	public final LoginActivity activity;
	public LoginInputWatcher(LoginActivity host, int i) {
		kind = i;
		activity = host;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		final int $i = kind;
		final LoginActivity $b = activity;
		switch ($i) {
			// The phone counts as filled only with non-blank text; the password counts any
			// character, spaces included.
			case 0: $b.phoneData.setValue(s.toString().trim().length() > 0); break;
			default: $b.pwdData.setValue(s.toString().length() > 0);
		}
	}
}
