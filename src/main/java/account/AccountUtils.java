package account;

import android.content.Context;

import com.selberix.asdsellerapk.App;

/** The signed-in account: clearSession forgets it (the stored seller and the one requests carry). */
public final class AccountUtils {
    private AccountUtils() {
    }

    public static void clearSession(Context context) {
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().apply();
        App.instance.requestBuilder = null;
    }
}
