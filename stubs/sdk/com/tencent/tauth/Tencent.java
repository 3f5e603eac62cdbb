// Stand-in for the QQ connect SDK (sign-in and share), which no package registry serves. The QQ app and
// QQ's service are outside: a sign-in answers the account the QQ app was signed in as (Tencent.signIn, what
// a test hands), its openid and token, and UserInfo its profile; with none, a sign-in reports an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static JSONObject account;
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    /**
     * The QQ app of this device signs in as this account (the user does it there; a test hands it):
     * openid, access_token, expires_in, and the profile QQ's service answers (nickname, gender, province,
     * city, figureurl_qq_2). Null signs it out.
     */
    public static void signIn(JSONObject qqAccount) {
        account = qqAccount;
    }

    /** The account the QQ app is signed in as, else null. */
    public static JSONObject account() {
        return account;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** No QQ result ever comes back here: the QQ app answers the listener login() was given. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean isSessionValid() {
        return token.getAccessToken() != null && token.getOpenId() != null;
    }

    /** The QQ app answers later, on the main thread: the account's openid and token, else an error. */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject signedIn = account;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (signedIn == null) {
                    listener.onError(new UiError(-1, "QQ is not signed in", null));
                    return;
                }
                try {
                    listener.onComplete(new JSONObject().put("ret", 0).put("openid", signedIn.getString("openid"))
                            .put("access_token", signedIn.getString("access_token")).put("expires_in", signedIn.getString("expires_in")));
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
        return 0;
    }

    public void logout(Context context) {
        token.setAccessToken(null, null);
        token.setOpenId(null);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }
}
