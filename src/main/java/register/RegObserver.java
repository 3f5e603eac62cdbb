/*
 * Updates the registration screen from three LiveData sources, and kind selects which one. Kind 0
 * is the code countdown, kind 1 is the agreement flag, and any other kind is the registration
 * result resource.
 */
package register;

import android.app.Activity;

import androidx.lifecycle.Observer;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.user.reg.RegActivity;

import base.Resource;

public final class RegObserver implements Observer {
    public final int kind;
    public final RegActivity activity;

    public RegObserver(RegActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object object) {
        switch (kind) {
            case 0:
                Integer seconds = (Integer) object;
                RegActivity regActivity = activity;
                // A positive count shows the remaining seconds and disables the button. A negative
                // count means a code request is pending; SendCodeClickListener sets -1. Zero
                // re-enables the button. A null count throws on unboxing.
                if (seconds > 0) {
                    regActivity.getCodeButton.setText(regActivity.getString(R.string.re_get_param, seconds));
                    regActivity.getCodeButton.setActivated(false);
                } else if (seconds < 0) {
                    regActivity.getCodeButton.setText(R.string.loading);
                    regActivity.getCodeButton.setActivated(false);
                } else {
                    regActivity.getCodeButton.setText(R.string.getCode);
                    regActivity.getCodeButton.setActivated(true);
                }
                return;
            case 1:
                Boolean isChecked = (Boolean) object;
                // Null counts as not agreed.
                activity.agreeIcon.setActivated(Boolean.TRUE.equals(isChecked));
                return;
            default:
                Resource resource = (Resource) object;
                // RegisterResultObserver posts Resource.success(null) after storing the
                // credentials. A SUCCESS status here reports RESULT_OK and closes the screen,
                // while any other status keeps it open.
                if (resource != null && resource.status == Resource.SUCCESS) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
        }
    }
}
