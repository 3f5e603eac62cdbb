/*
 * Starts the change-of-phone screen from the settings activity with an explicit intent and no
 * extras; settings stays below it, so back returns there.
 */
package settings;

import android.content.Intent;
import android.view.View;

import com.selberix.asdsellerapk.personal.modify_phone_num.ModifyPhoneNumActivity;
import com.selberix.asdsellerapk.setting.SettingActivity;

/** Phone number row: opens the change-of-phone screen. */
public final class Tab3ClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public Tab3ClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, ModifyPhoneNumActivity.class));
    }
}
