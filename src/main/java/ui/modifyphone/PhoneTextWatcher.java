package ui.modifyphone;

import android.text.Editable;

import com.selberix.asdsellerapk.personal.modify_phone_num.ModifyPhoneNumActivity;

import watcher.TextWatcherAdapter;

/**
 * 
 * 手机号和验证码输入watch
 *
 */
public final class PhoneTextWatcher extends TextWatcherAdapter {
	public final int kind;
	public final ModifyPhoneNumActivity activity;
	public PhoneTextWatcher(ModifyPhoneNumActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// A kind of 0 means the phone field. Any other value is treated as the code field.
		switch (kind) {
		case 0:
			// The text is trimmed, so input that is only spaces is stored as an empty string.
			activity.phoneState.setValue(s.toString().trim());
			break;
		default:
			activity.codeState.setValue(s.toString().trim());
			break;
		}
	}
}
