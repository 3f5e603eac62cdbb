/*
 * Saves and restores a Weibo OAuth2 token in a private SharedPreferences file. writeAccessToken
 * stores the uid, token and expiry time under fixed keys, and readAccessToken rebuilds a token
 * from the same keys, so the key names in the two methods must stay in step.
 */
package com.elvelin.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/** The Weibo sign-in token, kept in its own preferences file; an empty token when none was kept. */
public class AccessTokenKeeper {

    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // A null context or token writes nothing, so any token kept earlier stays in place.
        if (context == null || token == null) {
            return;
        }
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString("uid", token.getUid())
                .putString("access_token", token.getToken())
                .putLong("expires_in", token.getExpiresTime())
                .apply();
    }

    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // When nothing was stored, the token gets an empty uid, an empty token and expiry 0.
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(prefs.getString("uid", ""));
        token.setToken(prefs.getString("access_token", ""));
        token.setExpiresTime(prefs.getLong("expires_in", 0));
        return token;
    }
}
