/*
 * Starts the reward account screen from the settings activity with an explicit intent and no
 * extras; settings stays below it, so back returns there.
 */
package settings;

import android.content.Intent;
import android.view.View;

import com.selberix.asdsellerapk.setting.SettingActivity;
import com.selberix.asdsellerapk.user.reward_account.RewardAccountActivity;

/** Reward account row: opens the account the rewards are paid to. */
public final class Tab7ClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public Tab7ClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, RewardAccountActivity.class));
    }
}
