/*
 * Dialog action for a server window message. It first calls taskData.j(null), then opens a
 * destination chosen by windowData.Type. Types 10001 to 10003 start WorkerActivity,
 * RealNameAuthActivity and AccountBindActivity. Type 10004 opens StoreDetailActivity with the auth
 * entity's Shopid as the "id" extra. Types 10005 and 10006 open external apps by package name
 * through NetworkClient.openApp, and any other type opens nothing. The observer's BaseActivity
 * serves as the Context for every launch.
 */
package app.window;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.network.BaseResponse;
import com.selberix.asdsellerapk.personal.auth.RealNameAuthActivity;
import com.selberix.asdsellerapk.personal.auth.UserAuthResponse;
import com.selberix.asdsellerapk.store.detail.StoreDetailActivity;
import com.selberix.asdsellerapk.v3.account.AccountBindActivity;
import com.selberix.asdsellerapk.v3.worker.WorkerActivity;

import network.NetworkClient;

public final class WindowActionHandler implements dialog.DialogAction {
    public final WindowDataObserver observer;
    public final BaseResponse.WindowData windowData;

    public WindowActionHandler (WindowDataObserver observer, BaseResponse.WindowData windowData) {
        this.observer = observer;
        this.windowData = windowData;
    }

    @Override
    public final void onAction () {
        // This call runs before the type check, so it happens for every type, including unknown
        // ones.
        App.instance.taskData.j(null);
        final Context context = observer.fragment;
            // TextUtils.equals returns false when Type is null, so a null Type falls through every
            // branch and launches nothing.
            if (TextUtils.equals(windowData.Type, "10001")) {
                context.startActivity(new Intent(context, WorkerActivity.class));
            } else if (TextUtils.equals(windowData.Type, "10002")) {
                context.startActivity(new Intent(context, RealNameAuthActivity.class));
            } else if (TextUtils.equals(windowData.Type, "10003")) {
                context.startActivity(new Intent(context,
                    AccountBindActivity.class));
            } else if (TextUtils.equals(windowData.Type, "10004")) {
                final UserAuthResponse.UserAuthEntity authEntity =
                    (UserAuthResponse.UserAuthEntity) App.instance.rewardAccountData.d();
                // When rewardAccountData.d() yields null, type 10004 silently opens nothing,
                // because there is no shop id to pass.
                if (authEntity != null) {
                    context.startActivity(new Intent(context,
                        StoreDetailActivity.class).putExtra("id",
                        authEntity.Shopid));
                }
            } else if (TextUtils.equals(windowData.Type, "10005")) {
                NetworkClient.openApp(context, "com.eg.android.AlipayGphone");
            } else if (TextUtils.equals(windowData.Type, "10006")) {
                NetworkClient.openApp(context, "com.tencent.mm");
            }

    }
}
