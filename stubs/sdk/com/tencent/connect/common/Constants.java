// Stand-in for the QQ connect SDK (sign-in and share), which no package registry serves. The QQ app and
// QQ's service are outside: a sign-in answers the account the QQ app was signed in as (Tencent.signIn, what
// a test hands), its openid and token, and UserInfo its profile; with none, a sign-in reports an error.
package com.tencent.connect.common;

public final class Constants {
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int ACTIVITY_OK = -1;

    private Constants() {
    }
}
