package com.elvelin.framework.http.task;

import android.content.Context;
import android.text.TextUtils;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.entry.WeiXinUserEntity;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;
import com.selberix.b2bapp.wxapi.response.AccessTokenResponse;
import com.selberix.b2bapp.wxapi.response.UserInfoResponse;

/**
 *
 * 微信授权
 *
 */
public class WechatAuthTask {

    /**
     * Always cast to SuperActivity for the progress dialog and toasts, so it must be one.
     */
    private Context context;

    private UserEntity userEntity;

    private OnWechatAuthListener listener;

    public  interface  OnWechatAuthListener{

        void onAuthSuccess();

    }

    public WechatAuthTask(Context context, OnWechatAuthListener listener) {
        this.context = context;
        // The current user is read once here, and its seller_id is what the WeChat account gets
        // bound to.
        userEntity = UserUtils.getCurrentUser();
        this.listener = listener;
    }

    /**
     * This starts a three-step chain: exchange the code for a token, fetch the WeChat profile,
     * then bind it to the seller.
     */
    public void requestAccessToken(String code) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_APP_ID&secret=YOUR_APP_SECRET&code="+code+"&grant_type=authorization_code";
        fetchAccessToken(url);
    }
    private void fetchAccessToken(String url) {
        ((SuperActivity) context).showProgressDialog(R.string.loading);
        AsyncHttpUtils asynicUtils = new AsyncHttpUtils();
        asynicUtils.get2(url, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int httpCode, String response, Throwable throwable) {
                ((SuperActivity) context).hideProgressDialog();
                // If the reply does not parse, the chain stops here without notice and the
                // listener is never called.
                AccessTokenResponse accessTokenResponse = JsonUtils.fromJson(response, AccessTokenResponse.class);
                if (accessTokenResponse == null) return;
                String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessTokenResponse.access_token + "&openid=" + accessTokenResponse.openid;
                fetchUserInfo(url);
            }
        });

    }

    private void fetchUserInfo(String url) {
        ((SuperActivity) context).showProgressDialog(R.string.loading);
        AsyncHttpUtils asynicUtils = new AsyncHttpUtils();
        asynicUtils.get2(url, new AsyncHttpUtils.OnResponseListener() {

            @Override
            public void onResponse(int httpCode, String response, Throwable throwable) {
                ((SuperActivity) context).hideProgressDialog();
                // As with the token step, an unparsable reply ends the chain without calling the
                // listener.
                UserInfoResponse userInfoResponse = JsonUtils.fromJson(response, UserInfoResponse.class);
                if (userInfoResponse == null) return;
                // Any exception in building the entity or in bindWeixinUser is logged, the
                // progress dialog is hidden, an error is shown, and the bind is skipped. This
                // covers a null field, an encoding error, or a non-numeric id.
                try {
                    WeiXinUserEntity weiXinUserEntity = new WeiXinUserEntity();
                    weiXinUserEntity.setCity(userInfoResponse.city);
                    weiXinUserEntity.setHeadimgurl(userInfoResponse.headimgurl.replace("\\/", "/"));
                    // The nickname chars are taken as ISO-8859-1 bytes and read again as UTF-8.
                    // For example, "Ã©" (bytes C3 A9) becomes "é".
                    weiXinUserEntity.setNickname(NetworkUtil.sanitize(new String(userInfoResponse.nickname.getBytes("ISO-8859-1"), "utf-8")));
                    weiXinUserEntity.setOpenid(userInfoResponse.openid);
                    weiXinUserEntity.setProvince(userInfoResponse.province);
                    weiXinUserEntity.setSex(userInfoResponse.sex);
                    weiXinUserEntity.setUnionid(userInfoResponse.unionid);
                    bindWeixinUser(weiXinUserEntity);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ((SuperActivity) context).hideProgressDialog();
                    ((SuperActivity) context).showToast(R.string.requesterror);
                }
            }
        });
    }

    private void bindWeixinUser(WeiXinUserEntity entity) {
        ((SuperActivity) context).showProgressDialog(R.string.loading);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sellerAction", "set_seller_weixin");
        // Integer.valueOf throws on a non-numeric seller_id or sex. That happens before any
        // request, and the exception is caught in fetchUserInfo.
        jsonObject.addProperty("user_id", Integer.valueOf(userEntity.seller_id));
        jsonObject.addProperty("sex", Integer.valueOf(entity.getSex()));
        jsonObject.addProperty("nickname", entity.getNickname());
        jsonObject.addProperty("wx_unionid", entity.getUnionid());
        jsonObject.addProperty("wx_openid", entity.getOpenid());
        jsonObject.addProperty("province", entity.getProvince());
        jsonObject.addProperty("headimgurl", entity.getHeadimgurl());
        jsonObject.addProperty("city", entity.getCity());
        jsonObject.addProperty("weixin", "");
        jsonObject.addProperty("wx_auth", "1");

        AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
        asyncHttpUtils.request2(jsonObject.toString(), ApiConstants.SELLER_ACTION, ApiConstants.SERVER_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int httpCode, String response, Throwable throwable) {
                try {
                    handleResponse(response);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            private void handleResponse(String response) throws Exception {
                ((SuperActivity) context).hideProgressDialog();
                BaseResponse baseResponse = JsonUtils.fromJson(response, BaseResponse.class);
                // The bind counts as a success only if the reply parses, has a non-empty Code and
                // isSuccess() holds.
                if (baseResponse == null ||
                        TextUtils.isEmpty(baseResponse.Code) ||
                        !baseResponse.isSuccess()) {
                    // On failure the server's message is shown if there is one, else a generic
                    // error text.
                    if (baseResponse != null && !TextUtils.isEmpty(baseResponse.Message)) {
                        ((SuperActivity) context).showToast(baseResponse.Message);
                    } else {
                        ((SuperActivity) context).showToast(R.string.requesterror);
                    }
                }else {
                    // The listener is called only on a successful bind.
                    if (listener != null) listener.onAuthSuccess();
                    return;
                }
            }
        });

    }

}
