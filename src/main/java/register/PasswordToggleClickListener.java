/*
 * Toggles the registration password field between masked and plain text. The visibility state
 * lives in this listener instance and starts false, so the first click reveals the password.
 */
package register;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.selberix.asdsellerapk.user.reg.RegActivity;

public final class PasswordToggleClickListener implements View.OnClickListener {
    public boolean visible;
    public final RegActivity activity;

    public PasswordToggleClickListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean nextState = !visible;
        visible = nextState;
        RegActivity regActivity = activity;
        // The activated state mirrors visibility so the field's drawable can reflect it.
        regActivity.passwordInput.setActivated(nextState);
        EditText passwordInput = regActivity.passwordInput;
        // HideReturnsTransformationMethod shows the text as typed, while
        // PasswordTransformationMethod masks it.
        TransformationMethod transformation = visible
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance();
        passwordInput.setTransformationMethod(transformation);
    }
}
