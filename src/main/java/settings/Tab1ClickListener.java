package settings;

import android.view.View;

import com.selberix.asdsellerapk.setting.SettingActivity;

/** Avatar row: take or pick a photo; the choice returns to onPhotosChosen with request code 1. */
public final class Tab1ClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public Tab1ClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showChooseDialog(1, "头像");
    }
}
