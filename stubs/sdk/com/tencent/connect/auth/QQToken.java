// Stand-in for the QQ connect SDK (sign-in and share), which no package registry serves. The QQ app and
// QQ's service are outside: a sign-in answers the account the QQ app was signed in as (Tencent.signIn, what
// a test hands), its openid and token, and UserInfo its profile; with none, a sign-in reports an error.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String accessToken;
    private String openId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
