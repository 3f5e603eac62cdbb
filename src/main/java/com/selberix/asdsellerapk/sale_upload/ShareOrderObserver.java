/*
 * Reacts to the share event on the share order screen. When a resource with code 11 arrives, it
 * takes the share data held by the view model and registers with the WeChat SDK, stopping with a
 * toast if WeChat is not installed. Otherwise it asks Fresco's image pipeline to decode the share
 * image. The decoded result goes, together with the share data and the API handle, to
 * ShareImageCallback on the UI thread executor.
 */
package com.selberix.asdsellerapk.sale_upload;

import android.net.Uri;

import androidx.lifecycle.Observer;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import base.Resource;
import app.share.ShareImageCallback;
import com.facebook.common.internal.Preconditions;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import app.compat2.CompatHelper;

public final class ShareOrderObserver implements Observer<Resource>
{
    public final ShareOrderActivity activity;

    public ShareOrderObserver(ShareOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Resource res) {
        // Code 11 matches the event that TaskShareObserver posts after storing share data. A null
        // resource and every other code are ignored.
        if (res != null && res.code == 11)
        {
            TaskShareRes.Data item = activity.viewModel.shareData;


            IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID",false);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            // This check comes before any image work, so nothing is fetched when WeChat is absent.
            if (!wxApi.isWXAppInstalled()) {
                CompatHelper.showToastText("未检查到微信");
                return;
            }

            ImagePipelineFactory factory = ImagePipelineFactory.getInstance();
            // Throws with this message if the factory instance is null.
            Preconditions.checkNotNull(factory, "ImagePipelineFactory was not initialized!");
            ImagePipeline pipeline = factory.getImagePipeline();
            String shareImg = item.share_img;
            Uri uri;
            ImageRequest request;
            // A request is built only for a non-empty image address that parses to a Uri.
            if (shareImg != null && shareImg.length() != 0 && (uri = Uri.parse(shareImg)) != null) {
                request = ImageRequestBuilder.newBuilderWithSource(uri).build();
            } else {
                request = null;
            }
            // Delivers the decoded image to ShareImageCallback on the UI thread.
            pipeline.fetchDecodedImage(request, null).subscribe(new ShareImageCallback(item, wxApi), UiThreadImmediateExecutorService.getInstance());
        }
    }
}
