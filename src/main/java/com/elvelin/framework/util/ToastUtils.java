/*
 * Shows short toasts with the application context, so callers need no Activity. Every overload
 * ends in show(String), which drops empty text and then either runs the toast at once on the main
 * thread or posts it to the main looper through a Handler. Resource ids are turned into strings
 * first, and a null Integer shows nothing.
 */
package com.elvelin.framework.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

/** Short toasts from anywhere (a view model, a task), shown on the main thread. */
public class ToastUtils {

    public static void show(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final Context context = MaisidiApplication.getContext();
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        };
        // A Toast needs a thread with a Looper; comparing loopers runs it directly when already on
        // the main thread and posts it only from other threads.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }

    public static void show(int resId) {
        show(MaisidiApplication.getContext().getString(resId));
    }

    /**
     * The boxed overload lets a nullable id be passed without unboxing a null.
     */
    public static void show(Integer resId) {
        if (resId != null) {
            show(resId.intValue());
        }
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showToast(Integer resId) {
        show(resId);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showRes(Integer resId) {
        show(resId);
    }

    public static void showResource(int resId) {
        show(resId);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }

    public static void showToastRes(Integer resId) {
        show(resId);
    }

    /** The server's message, or the request error when it gave none. */
    public static void showOrRequestError(String message) {
        if (!TextUtils.isEmpty(message)) {
            show(message);
        } else {
            show(R.string.requesterror);
        }
    }
}
