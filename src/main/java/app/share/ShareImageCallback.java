package app.share;

import android.graphics.Bitmap;

import app.compat2.CompatHelper;
import com.elvelin.framework.util.DensityUtils;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.selberix.asdsellerapk.sale_upload.TaskShareRes;

public final class ShareImageCallback extends BaseBitmapDataSubscriber {
    public final TaskShareRes.Data shareData;
    public final IWXAPI api;

    public ShareImageCallback(TaskShareRes.Data shareData, IWXAPI api) {
        this.shareData = shareData;
        this.api = api;
    }

    @Override
    public final void onNewResultImpl(Bitmap bitmap) {
        TaskShareRes.Data data = this.shareData;
        Bitmap scaledBitmap = null;
        try {
            int originalWidth = bitmap.getWidth();

            // Centre-crop the image to a 196:156.8 (5:4) thumbnail.
            int newHeight = (int) (originalWidth * 1f * 156.8F / 196.0F);
            // An image taller than that is cropped top and bottom. Otherwise the width is cut to
            // 196/156.8 of the height, so a height of 800 keeps 1000 pixels.
            if (bitmap.getHeight() > newHeight) {
                int top = (bitmap.getHeight() - newHeight) / 2;
                scaledBitmap = Bitmap.createBitmap(bitmap, 0, top, bitmap.getWidth(), newHeight);
            } else {
                int targetWidth = (int) (bitmap.getHeight() * 1f * (98f * 2f) / (98f * 1.6f));
                int left = (bitmap.getWidth() - targetWidth) / 2;
                scaledBitmap = Bitmap.createBitmap(bitmap, left, 0, targetWidth, bitmap.getHeight());
            }

            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
            miniProgram.webpageUrl = data.share_url;
            miniProgram.userName = data.user_name;
            miniProgram.path = data.password_path;

            WXMediaMessage message = new WXMediaMessage(miniProgram);
            message.title = data.share_title;
            message.description = data.share_content;
            message.thumbData = DensityUtils.bitmapToBytes(scaledBitmap);

            SendMessageToWX.Req request = new SendMessageToWX.Req();
            // The timestamp suffix gives each request its own transaction string.
            request.transaction = "miniprogram" + System.currentTimeMillis();
            request.message = message;
            request.scene = SendMessageToWX.Req.WXSceneSession;

            this.api.sendReq(request);
        } finally {
            if (scaledBitmap != null) {
                scaledBitmap.recycle();
            }
        }
    }

    @Override
    public final void onFailureImpl(DataSource dataSource) {
        CompatHelper.showToastText("\u56fe\u7247\u83b7\u53d6\u5931\u8d25");
    }
}
