// Stand-in for the QQ connect SDK (sign-in and share), which no package registry serves. The QQ app and
// QQ's service are outside: a sign-in answers the account the QQ app was signed in as (Tencent.signIn, what
// a test hands), its openid and token, and UserInfo its profile; with none, a sign-in reports an error.
package com.tencent.connect.share;

public final class QQShare {
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;

    private QQShare() {
    }
}
