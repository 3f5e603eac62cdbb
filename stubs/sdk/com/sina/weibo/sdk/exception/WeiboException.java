// Stand-in for the Sina Weibo SDK (sign-in), which no package registry serves. The Weibo app is outside:
// authorize asks it for a sign-in (an activity started for a result); its answer (uid, access_token,
// expires_in: what a test hands back) reaches the listener through authorizeCallBack.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
