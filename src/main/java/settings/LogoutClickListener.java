/*
 * Handles the logout tap on the settings screen.
 */
package settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.setting.SettingActivity;
import com.selberix.asdsellerapk.user.login.LoginActivity;

/** Logs out: the stored account and the request credentials are dropped and the login screen starts afresh. */
public final class LogoutClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public LogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clearing the whole "user" file removes the account that BootStateCallback reads, so the
        // next start goes to login; apply writes it in the background.
        activity.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().apply();
        App.instance.requestBuilder = null;
        // NEW_TASK with CLEAR_TASK removes every screen of the old task, so back cannot return to
        // settings.
        activity.startActivity(new Intent(activity, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
