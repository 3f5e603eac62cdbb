package com.elvelin.framework.lottery.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Shares a lottery page to WeChat at once: to the moments when status is 1, else to a friend,
 * with the picture as its thumbnail.
 */
public class LotteryWxShare {

    public LotteryWxShare(Context context, String logo, IWXAPI api, String url, String title, String type, int status, Bitmap bitmap) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        if (bitmap != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(bitmap, 120, 120, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "lottery" + System.currentTimeMillis();
        req.message = message;
        req.scene = status == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
