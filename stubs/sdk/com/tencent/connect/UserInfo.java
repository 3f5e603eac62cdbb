// Stand-in for the QQ connect SDK (sign-in and share), which no package registry serves. The QQ app and
// QQ's service are outside: a sign-in answers the account the QQ app was signed in as (Tencent.signIn, what
// a test hands), its openid and token, and UserInfo its profile; with none, a sign-in reports an error.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** QQ's service answers later, on the main thread: the profile of the signed-in account the token is of. */
    public void getUserInfo(final IUiListener listener) {
        final JSONObject account = Tencent.account();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account == null || token.getOpenId() == null || !token.getOpenId().equals(account.optString("openid"))
                        || !account.optString("access_token").equals(token.getAccessToken())) {
                    listener.onError(new UiError(100030, "invalid token", null));
                    return;
                }
                try {
                    JSONObject profile = new JSONObject().put("ret", 0);
                    for (String key : new String[]{"nickname", "gender", "province", "city", "figureurl_qq_2"}) {
                        profile.put(key, account.optString(key));
                    }
                    listener.onComplete(profile);
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
    }
}
