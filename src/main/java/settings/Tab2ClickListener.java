/*
 * Opens the nickname screen from the settings activity with an explicit intent and no extras;
 * settings stays below it, so back returns there.
 */
package settings;

import android.content.Intent;
import android.view.View;

import com.selberix.asdsellerapk.setting.SettingActivity;
import com.selberix.asdsellerapk.user.nickName.ModifyNickNameActivity;

/** Nickname row: opens the nickname screen. */
public final class Tab2ClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public Tab2ClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, ModifyNickNameActivity.class));
    }
}
