package settings;

import android.view.View;

import com.selberix.asdsellerapk.setting.SettingActivity;

import app.dialogs.ModifyPasswordDialog;

/** Password row: offers the two ways to set a new one; the screen's onOptionSelected opens the chosen way. */
public final class Tab5ClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public Tab5ClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ModifyPasswordDialog.newInstance().show(activity.getSupportFragmentManager(), ModifyPasswordDialog.class.getName());
    }
}
