/*
 * Passes reading and writing of the Weibo access token through to AccessTokenKeeper, so both use
 * whatever storage it keeps.
 */
package com.elvelin.framework.util;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/** The kept Weibo sign-in token, as in {@link AccessTokenKeeper}. */
public class SinaTokenStore {

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        AccessTokenKeeper.writeAccessToken(context, token);
    }

    public static Oauth2AccessToken readAccessToken(Context context) {
        return AccessTokenKeeper.readAccessToken(context);
    }
}
