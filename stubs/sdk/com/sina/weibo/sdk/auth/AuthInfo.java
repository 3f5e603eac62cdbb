// Stand-in for the Sina Weibo SDK (sign-in), which no package registry serves. The Weibo app is outside:
// authorize asks it for a sign-in (an activity started for a result); its answer (uid, access_token,
// expires_in: what a test hands back) reaches the listener through authorizeCallBack.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public String getAppKey() {
        return appKey;
    }
}
