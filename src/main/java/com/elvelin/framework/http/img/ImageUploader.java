/*
 * Sends one local image file to the upload service as base64 in a JSON body tagged seller_add_logo
 * together with the seller id. The returned address goes to the success listener. The loading
 * listener is switched on before the request and off when the answer or an exception comes.
 * Failures reach the user only as a toast.
 */
package com.elvelin.framework.http.img;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.ToastUtils;

import org.json.JSONObject;

/**
 * Uploads a picture of the seller (UploadAction seller_add_logo, the file as base64) and hands its
 * address on; a failure is toasted.
 */
public final class ImageUploader {
    private ImageUploader() {
    }

    public static void upload(int sellerId, String path, final OnSuccessWithUrlListener listener, final OnLoadingListener loadingListener) {
        try {
            JSONObject json = new JSONObject();
            json.put("UploadAction", "seller_add_logo");
            json.put("seller_id", sellerId);
            // The file is encoded before loading is switched on, so a file that cannot be read
            // jumps to the catch before any loading is shown.
            json.put("imgstr", NetworkUtil.encodeFile(path));
            loadingListener.onLoading(true);
            new AsyncHttpUtils().request2(json.toString(), ApiConstants.UPLOAD_SERVICE, ApiConstants.UPLOAD_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String content, Throwable error) {
                    loadingListener.onLoading(false);
                    // Success rests only on the parsed body's Code; a null parse result takes the
                    // failure branch with the fixed toast text.
                    StringResponse response = JsonUtils.fromJson(content, StringResponse.class);
                    if (response != null && response.isSuccess()) {
                        // The StringResponse's Data is the uploaded image's address.
                        listener.onSuccess(response.Data);
                    } else {
                        ToastUtils.show(response == null ? "上传失败" : response.Message);
                    }
                }
            });
        } catch (Exception e) {
            // Errors from building the JSON, encoding the file or starting the request end here;
            // loading is switched off whether or not it had been switched on.
            loadingListener.onLoading(false);
            ToastUtils.show("上传失败");
        }
    }
}
