/*
 * Shows a full-width sheet at the bottom of the screen with two rows. Tapping a row builds a
 * WeChat web page message from the url, title and description given to the constructor, and sends
 * it through the IWXAPI to that row's scene. The sheet then closes. Call show only after
 * construction, since the constructor stores the message fields and builds the layout.
 */
package com.elvelin.framework.bounty.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * The share sheet of a web page: to a WeChat friend or to the WeChat moments.
 */
public class ShareDialog extends PopupWindow {
    private final IWXAPI api;
    private final String url;
    private final String title;
    private final String description;

    public ShareDialog(Context context, String icon, IWXAPI api, String url, String title, String description,
                       int shareType, String type, String flag) {
        super(context);
        this.api = api;
        this.url = url;
        this.title = title;
        this.description = description;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // Each row carries its WeChat scene: session for a friend, timeline for the moments.
        layout.addView(item(context, "微信好友", SendMessageToWX.Req.WXSceneSession));
        layout.addView(item(context, "朋友圈", SendMessageToWX.Req.WXSceneTimeline));
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the sheet takes key events such as back; the transparent drawable gives it
        // a background without painting over the white rows.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView item(Context context, String text, final int scene) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, 32 above and below, not dp.
        view.setPadding(0, 32, 0, 32);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(scene);
                dismiss();
            }
        });
        return view;
    }

    private void share(int scene) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request a different transaction tag, unless
        // two are sent in the same millisecond.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
