// Stand-in for the Sina Weibo SDK (sign-in), which no package registry serves. The Weibo app is outside:
// authorize asks it for a sign-in (an activity started for a result); its answer (uid, access_token,
// expires_in: what a test hands back) reaches the listener through authorizeCallBack.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    /** The request code the Weibo app's answer comes back with. */
    public static final int REQUEST_CODE_SSO_AUTH = 32973;

    private final Activity activity;
    private final AuthInfo authInfo;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    /** Asks the Weibo app to sign in; its answer comes back to the activity's onActivityResult. */
    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        activity.startActivityForResult(new Intent().setClassName("com.sina.weibo", "com.sina.weibo.SSOActivity")
                .putExtra("appKey", authInfo.getAppKey()).putExtra("packagename", activity.getPackageName()), REQUEST_CODE_SSO_AUTH);
    }

    /** The Weibo app's answer, which the screen hands on: its extras (uid, access_token, expires_in), else cancelled. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            listener.onComplete(data.getExtras());
        } else {
            listener.onCancel();
        }
    }
}
