// Stand-in for the Sina Weibo SDK (sign-in), which no package registry serves: it lets the app's
// code run; there is no Weibo sign-in here, so authorize reports an exception to its listener.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
