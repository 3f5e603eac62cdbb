package forgetpsw;

import android.text.Editable;

import com.selberix.asdsellerapk.user.forget_psw.ForgetPswActivity;

import watcher.TextWatcherAdapter;

/**
 * Feeds a field of the forgotten-password form into its live data: 0 the phone, 1 the new
 * password (kept as typed), 2 the code.
 */
public final class ForgetPswInputWatcher extends TextWatcherAdapter {
    public final ForgetPswActivity activity;
    public final int kind;

    public ForgetPswInputWatcher(ForgetPswActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (kind) {
            case 0:
                activity.getPhoneData().setValue(editable.toString().trim());
                return;
            case 1:
                activity.getPwdData().setValue(editable.toString());
                return;
            default:
                activity.getCodeData().setValue(editable.toString().trim());
        }
    }
}
