/*
 * The dialog from show maps the chosen row to a WeChat scene or to copying the link. share first
 * checks the API and the installed WeChat app, then builds the page message and fetches the
 * thumbnail on a new thread, and finally posts sendReq back to the main thread. All six kept
 * values are set once in the constructor, so one helper always shares the same link, title, text
 * and picture.
 */
package com.elvelin.framework.pickshopping.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.elvelin.framework.util.AppInstallChecker;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.LogUtil;
import com.elvelin.framework.util.ToastUtils;
import com.selberix.asdsellerapk.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shares a link (a shop, a product) to a WeChat chat or the WeChat moments, with its title, text
 * and a thumbnail made from the picture at thumbUrl, or copies the link. The share type, the id
 * of what is shared and the flags that the screens pass are not needed for that.
 */
public class ShareHelper {

    /**
     * Width and height are both fixed, so a picture that is not square is stretched to 120 by 120
     * pixels rather than cropped.
     */
    private static final int THUMB_SIZE = 120;

    private final Activity activity;

    /**
     * A null or empty value makes download return null, and the message then goes out without
     * thumbData.
     */
    private final String thumbUrl;

    /**
     * A null api makes share show the no-WeChat toast instead of sending anything.
     */
    private final IWXAPI api;

    private final String url;

    private final String title;

    private final String description;

    /**
     * Only the first six arguments are stored; shareType, id and flags are read nowhere in this
     * class.
     */
    public ShareHelper(Activity activity, String thumbUrl, IWXAPI api, String url, String title, String description,
                       int shareType, String id, String... flags) {
        this.activity = activity;
        this.thumbUrl = thumbUrl;
        this.api = api;
        this.url = url;
        this.title = title;
        this.description = description;
    }

    /** Asks where to share: a WeChat chat, the moments, or copy the link. */
    public void show(View parent) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"微信好友", "微信朋友圈", "复制链接"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row index in the items array: 0 is a chat, 1 falls to the
                        // else branch and becomes the moments, and 2 copies.
                        if (which == 2) {
                            copyLink();
                        } else {
                            share(which == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public void showShareDialog(View parent) {
        show(parent);
    }

    /**
     * The toast appears only when the clipboard service was found; otherwise nothing happens and
     * nothing is reported.
     */
    private void copyLink() {
        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("link", url));
            ToastUtils.show("复制成功");
        }
    }

    /** Sends the link to WeChat in the scene (chat or moments); says so when WeChat is missing. */
    public void share(final int scene) {
        // The check runs before the thread starts, so no picture is downloaded when the share
        // could not be sent.
        if (api == null || !AppInstallChecker.isInstalled("com.tencent.mm")) {
            ToastUtils.show(R.string.noweixin);
            return;
        }
        // download does network I/O, which Android does not allow on the main thread, so the
        // message is built here in the background.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject page = new WXWebpageObject();
                page.webpageUrl = url;
                final WXMediaMessage message = new WXMediaMessage(page);
                message.title = title;
                message.description = description;
                // A failed or empty download leaves picture null; the share still goes out, just
                // without a thumbnail.
                Bitmap picture = download(thumbUrl);
                if (picture != null) {
                    message.thumbData = DensityUtils.bitmapToBytes(Bitmap.createScaledBitmap(picture, THUMB_SIZE, THUMB_SIZE, true));
                }
                // sendReq runs back on the main thread; message is final so this inner Runnable
                // can capture it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The transaction is "share" plus the current millisecond clock, so two
                        // shares made at different moments get different transactions.
                        req.transaction = "share" + System.currentTimeMillis();
                        req.message = message;
                        req.scene = scene;
                        api.sendReq(req);
                    }
                });
            }
        }).start();
    }

    /**
     * Returns null for an empty URL and for any exception, which is logged; it never throws to the
     * caller.
     */
    private static Bitmap download(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(imgUrl).openConnection();
            // try-with-resources closes the stream and finally disconnects, both even when
            // decoding fails; decodeStream itself gives null for data it cannot decode.
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            LogUtil.e("ShareHelper", "no picture " + imgUrl, e);
            return null;
        }
    }
}
