package settings;

import android.content.Intent;
import android.view.View;

import com.selberix.asdsellerapk.setting.ClearService;
import com.selberix.asdsellerapk.setting.SettingActivity;

/** Cache row: ClearService clears the caches in the background and reports through App.noticeData. */
public final class Tab4ClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public Tab4ClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startService(new Intent(activity, ClearService.class).setAction("ACTION_CLEAR_CACHE"));
    }
}
