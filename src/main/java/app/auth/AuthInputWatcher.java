package app.auth;

import android.text.Editable;

import com.selberix.asdsellerapk.personal.auth.RealNameAuthActivity;

import watcher.TextWatcherAdapter;

/**
 * Pushes trimmed input into the activity's data; kind 0 is the name, every other kind the id card
 * number.
 */
public final class AuthInputWatcher extends TextWatcherAdapter {
	public final int kind;
	public final RealNameAuthActivity activity;

	public AuthInputWatcher(final RealNameAuthActivity activity, final int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(final Editable editable) {
		switch (kind) {
			case 0:
				// Trimming means input of only spaces reaches the data as an empty string.
				activity.nameData.setValue(editable.toString().trim());
				break;
			default:
				activity.idCardData.setValue(editable.toString().trim());
				break;
		}
	}
}
