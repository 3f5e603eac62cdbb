package startup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.lifecycle.Observer;

import a3.RequestBuilder;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.v3.main.MainActivity;
import com.selberix.asdsellerapk.user.login.LoginActivity;

/**
 * Decides what follows the boot screen from the agreement flag it observes (kind 0: BootActivity):
 * without the agreement, or without a stored account, the login screen, where the user agrees and
 * logs in (a successful login starts the boot screen again); with both, the main screen, with the
 * stored account (as the login stored it) back in App for the requests. The boot screen then
 * finishes.
 */
public final class BootStateCallback implements Observer {
    public final Activity activity;
    public final int kind;

    public BootStateCallback(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        boolean agreed = Boolean.TRUE.equals(value);
        SharedPreferences stored = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        String account = stored.getString("eUserName", null);
        boolean loggedIn = account != null && !account.isEmpty();
        if (agreed && loggedIn && App.instance.requestBuilder == null) {
            RequestBuilder builder = new RequestBuilder();
            builder.value = stored.getString("userId", null);
            builder.userName = account;
            builder.password = stored.getString("ePwd", null);
            builder.userType = stored.getString("userType", "0");
            App.instance.requestBuilder = builder;
        }
        activity.startActivity(new Intent(activity, agreed && loggedIn ? MainActivity.class : LoginActivity.class));
        activity.finish();
    }
}
