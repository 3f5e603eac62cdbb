/*
 * Turns one observed value into screen changes, chosen by kind: kind 0 maps the code state onto
 * the get-code button's text and activated look, and other kinds watch view-model events.
 */
package forgetpsw;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.user.forget_psw.ForgetPswActivity;

import base.Resource;

/**
 * Kind 0: the code button follows codeState (countdown, requesting, or ready). Any other kind: a
 * success event (the password was reset) closes the screen.
 */
public final class ForgetPswObserver implements Observer {
    public final ForgetPswActivity activity;
    public final int kind;

    public ForgetPswObserver(ForgetPswActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0) {
            // A null value counts as 0, the idle state; e.g. 45 shows the re-get text with 45, and
            // -1 shows loading.
            int seconds = value == null ? 0 : (Integer) value;
            if (seconds > 0) {
                activity.getCodeView.setText(activity.getString(R.string.re_get_param, seconds));
            } else if (seconds < 0) {
                activity.getCodeView.setText(R.string.loading);
            } else {
                activity.getCodeView.setText(R.string.getCode);
            }
            // Activated only at 0, so neither the countdown nor a running request leaves the
            // button looking ready.
            activity.getCodeView.setActivated(seconds == 0);
            return;
        }
        Resource resource = (Resource) value;
        // A null resource or any other status leaves the screen open.
        if (resource != null && resource.status == Resource.SUCCESS) {
            activity.finish();
        }
    }
}
