package com.elvelin.framework.http.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elvelin.framework.pay.alipay.AlipayAuthResult;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.alipay.sdk.app.AuthTask;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

import java.util.Map;

/**
 * Binds the current seller's Alipay account in two server round trips around the Alipay SDK auth
 * step, and requires the context to be a SuperActivity.
 */
public class AlipayAuthTask {

    private Context context;
    private UserEntity userEntity;
    private OnAlipayAuthListener listener;

    public interface OnAlipayAuthListener {
        public void onAuthSuccess();
    }

    public AlipayAuthTask(Context context, OnAlipayAuthListener listener) {
        this.context = context;
        // The user is read once here, so a later login change is not seen by this instance.
        this.userEntity = UserUtils.getUser();
        this.listener = listener;
    }

    public void getAlipayAccountAuth() {
        ((SuperActivity) context).showProgressDialog(R.string.loading);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("RealnameAction", "get_alipay_account_auth");
        jsonObject.addProperty("seller_id", userEntity.getSeller_id());

        new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.REALNAME_SERVICE, ApiConstants.REALNAME_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String content, Throwable error) {
                try {
                    ((SuperActivity) context).hideProgressDialog();
                    StringResponse response = JsonUtils.fromJson(content, StringResponse.class);
                    // A response counts as failed when it does not parse, when it has no Code, or
                    // when isSuccess is false; the toast falls back to a generic error when no
                    // Message is present.
                    if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                        if (response == null || TextUtils.isEmpty(response.Message))
                            ((SuperActivity) context).showToast(R.string.requesterror);
                        else
                            ((SuperActivity) context).showToast(response.Message);
                        return;
                    }
                    // Every backslash in the returned auth string becomes an ampersand before it
                    // reaches the Alipay SDK, so "a=1\b=2" turns into "a=1&b=2".
                    String authInfo = response.Data.replace("\\", "&");
                    Runnable authRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Runs on a new worker thread because authV2 blocks until the Alipay
                            // flow returns; the result is handed back to the main-thread handler
                            // as message 2.
                            AuthTask authTask = new AuthTask((SuperActivity) context);
                            Map<String, String> result = authTask.authV2(authInfo, true);
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        }
                    };
                    Thread authThread = new Thread(authRunnable);
                    authThread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getAlipayUserInfo(String authCode) {
        ((SuperActivity)context).showProgressDialog(R.string.loading);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("RealnameAction", "get_alipay_userinfo");
        jsonObject.addProperty("seller_id", userEntity.getSeller_id());
        jsonObject.addProperty("auth_code", authCode);

        new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.REALNAME_SERVICE, ApiConstants.REALNAME_URL, new  AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String content, Throwable error) {
                try {
                    ((SuperActivity) context).hideProgressDialog();
                    BaseResponse response = JsonUtils.fromJson(content, BaseResponse.class);
                    // Same failure rule as the auth request; "绑定成功" is shown only after this
                    // second step passes.
                    if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                        if (response == null || TextUtils.isEmpty(response.Message))
                            ((SuperActivity) context).showToast(R.string.requesterror);
                        else
                            ((SuperActivity) context).showToast(response.Message);
                        return;
                    }
                    ((SuperActivity) context).showToast("绑定成功");
                    if (listener != null)
                        listener.onAuthSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Created on the thread that builds this task, so the task must be constructed on the main
     * thread for the handler to touch the UI.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2: {
                    // Only what 2 is ever sent, by the auth runnable; msg.obj is the raw result
                    // map from authV2.
                    AlipayAuthResult authResult = new AlipayAuthResult((Map<String, String>) msg.obj, true);
                    // 判断resultStatus 为9000且result_code为200则代表授权成功
                    if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // The auth code is sent on to the server as a second request, and the
                        // listener fires only after that request succeeds.
                        getAlipayUserInfo(authResult.getAuthCode());
                    } else {
                        ((SuperActivity) context).showToast("支付宝授权失败");
                    }
                }
                break;
            }
        }
    };

}
