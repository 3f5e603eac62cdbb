// Stand-in for the Sina Weibo SDK (sign-in), which no package registry serves: it lets the app's
// code run; there is no Weibo sign-in here, so authorize reports an exception to its listener.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onCancel();

    void onWeiboException(WeiboException e);
}
