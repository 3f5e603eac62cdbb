/*
 * Builds share intents for pictures or text and starts them. Every picture share goes through
 * send, which picks a single or multiple send action by list size, grants read access to the URIs
 * and targets one app package. When no activity of that package answers, the same intent goes
 * untargeted to a system chooser. SMS uses a sendto intent instead. start adds the new-task flag,
 * which startActivity needs when it is called from a non-activity context such as the
 * application's.
 */
package com.elvelin.framework.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selberix.asdsellerapk.MaisidiApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands pictures and text to the apps that share them (WeChat, Weibo, QQ, Qzone, SMS) through the
 * system's send intents; where the app isn't there, the system's chooser offers the others.
 */
public final class ImageShareHelper {
    private static final String WECHAT = "com.tencent.mm";
    private static final String WEIBO = "com.sina.weibo";
    private static final String QQ = "com.tencent.mobileqq";
    private static final String QZONE = "com.qzone";

    private ImageShareHelper() {
    }

    /** Pictures to WeChat: scene 0 a chat, 1 the moments. */
    public static void shareImages(List<Uri> uris, int scene) {
        // This uses the application context, so the new-task flag added in start is what allows
        // the launch.
        Context context = MaisidiApplication.getContext();
        // Any scene other than 0 goes to shareMoments with no text.
        if (scene == 0) {
            shareWechat(context, uris);
        } else {
            shareMoments(context, null, uris);
        }
    }

    public static void shareWechat(Context context, List<Uri> uris) {
        send(context, WECHAT, null, uris);
    }

    /**
     * It targets the same package as shareWechat, and only the optional text differs.
     */
    public static void shareMoments(Context context, String text, List<Uri> uris) {
        send(context, WECHAT, text, uris);
    }

    public static void shareWeibo(Context context, String text, List<Uri> uris) {
        send(context, WEIBO, text, uris);
    }

    public static void shareQq(Context context, List<Uri> uris) {
        send(context, QQ, null, uris);
    }

    public static void shareQzone(Context context, String text, List<Uri> uris) {
        send(context, QZONE, text, uris);
    }

    public static void shareSms(Context context, String text) {
        // smsto: with no number leaves the recipient to the user, and the body goes in sms_body.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text);
        start(context, intent);
    }

    private static void send(Context context, String app, String text, List<Uri> uris) {
        // Exactly one URI uses ACTION_SEND with a single stream extra. Any other count, zero
        // included, uses ACTION_SEND_MULTIPLE with a list.
        Intent intent = new Intent(uris.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE).setType("image/*");
        if (uris.size() == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            // The copy is needed because the extra takes an ArrayList, not any List.
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(uris));
        }
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // Without this flag, the receiving app could not read content URIs owned by this app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The targeted copy keeps the same extras and flags, and the chooser gets the untargeted
        // original so other apps are offered.
        Intent toApp = new Intent(intent).setPackage(app);
        start(context, toApp.resolveActivity(context.getPackageManager()) != null ? toApp : Intent.createChooser(intent, null));
    }

    private static void start(Context context, Intent intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
