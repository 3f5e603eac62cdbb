package validation;

import android.text.TextUtils;

import com.selberix.asdsellerapk.user.forget_psw.ForgetPswActivity;
import com.selberix.asdsellerapk.user.login.LoginActivity;

import livedata.LiveDataCombiner;

/**
 * The rules of the account forms, by kind: 16 the password reset (phone, new password and code
 * all typed), 20 the login (phone and password typed and the agreement accepted). The form's
 * confirm button shows whether it can be sent.
 */
public final class InputValidator implements LiveDataCombiner.InputValidator {
    public final Object activity;
    public final int kind;

    public InputValidator(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean validate(Object a, Object b, Object c) {
        if (kind == 16) {
            boolean ready = !TextUtils.isEmpty((CharSequence) a) && !TextUtils.isEmpty((CharSequence) b)
                    && !TextUtils.isEmpty((CharSequence) c);
            ((ForgetPswActivity) activity).confirmView.setActivated(ready);
            return ready;
        }
        boolean ready = Boolean.TRUE.equals(a) && Boolean.TRUE.equals(b) && Boolean.TRUE.equals(c);
        ((LoginActivity) activity).confirmView.setActivated(ready);
        return ready;
    }
}
