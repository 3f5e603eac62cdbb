/*
 * Switches the password field between plain and masked text on each click; the toggle state lives
 * in this listener, not in the view.
 */
package forgetpsw;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.selberix.asdsellerapk.user.forget_psw.ForgetPswActivity;

/** Shows or hides the new password in turn; the eye view is activated while it shows. */
public final class ForgetPswVisibleClickListener implements View.OnClickListener {
    public final ForgetPswActivity activity;
    /**
     * Starts false, so the first click shows the password.
     */
    public boolean visible;

    public ForgetPswVisibleClickListener(ForgetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        visible = !visible;
        view.setActivated(visible);
        EditText pwdEdit = activity.pwdEdit;
        pwdEdit.setTransformationMethod(visible
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Changing the transformation method moves the cursor, so this puts it back at the end of
        // the text.
        pwdEdit.setSelection(pwdEdit.getText().length());
    }
}
