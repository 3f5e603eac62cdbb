package com.elvelin;

import android.app.PendingIntent;
import android.content.Context;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.HashMap;
import java.util.List;

/**
 * 通讯服务
 */
public class IMserver {


    /**
     * Builds the SDK, custom face and general configs before TUIKit.init, so the kit starts with
     * every config already set on the shared config object.
     */
    public static void init(Context ctx, int imAppId)
    {
        TUIKitConfigs configs = TUIKit.getConfigs();
        configs.setSdkConfig(new TIMSdkConfig(imAppId));
        configs.setCustomFaceConfig(new CustomFaceConfig());
        configs.setGeneralConfig(new GeneralConfig());
        TUIKit.init(ctx, imAppId, configs);
    }

    /**
     * Forwards only the numeric error code to the callback; the module name and message text from
     * onError are dropped.
     */
    public static void login(String uid, String usig, LoginCallback callback)
    {
        TUIKit.login(uid, usig, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object o) {
                callback.onSuccess();
            }

            @Override
            public void onError(String s, int i, String s1) {
                callback.onFail(i);
            }
        });
    }

    /**
     * 重命名好友
     */
    public static void modifyFriendRemark(String uid, String nickname, PendingIntent intent)
    {
        HashMap<String, Object> profileParams = new HashMap<>();
        profileParams.put("Tag_SNS_IM_Remark", nickname);
        // Sets the "Tag_SNS_IM_Remark" field to the given nickname. The intent is sent only on
        // success, and an error is ignored without notice.
        TIMFriendshipManager.getInstance().modifyFriend(uid, profileParams, new TIMCallBack() {
            @Override
            public void onError(int code, String desc){

            }

            @Override
            public void onSuccess() {
                try {
                    intent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void logout2()
    {
        // Passes no callback, so the caller is never told whether logout succeeded.
        TIMManager.getInstance().logout(null);
    }

    /**
     * Treats status 1 as logged in; any other status value counts as not logged in.
     */
    public static boolean isLoggedIn()
    {
        // 1: 已登录
        return TIMManager.getInstance().getLoginStatus() == 1;
    }

    public static void addUnreadCountListener(OnUnreadCountListener listener){
        ConversationManagerKit.getInstance().addUnreadWatcher(new ConversationManagerKit.MessageUnreadWatcher(){
            @Override
            public void updateUnread(int count){
                listener.onCount(count);
            }
        });
    }

    public static void setOfflinePushEnabled(boolean enabled){
        TIMOfflinePushSettings setting = new TIMOfflinePushSettings();
        setting.setEnabled(enabled);
        TIMManager.getInstance().setOfflinePushSettings(setting);
    }

    public static TIMMessageListener messageListener;

    /**
     * Replaces the single static listener. The previous one is removed first so at most one is
     * registered at a time. Passing null only unregisters.
     */
    public static void setNewMessageListener(OnNewMessageListener listener){
        if(messageListener != null)
            TIMManager.getInstance().removeMessageListener(messageListener);

        if (listener != null){
            messageListener = new TIMMessageListener(){

                @Override
                public boolean onNewMessages(List<TIMMessage> list)
                {
                    if(list == null || list.size() <= 0)
                        return false;
                    // Only the first message of a batch and its first element are reported; later
                    // messages in the same batch are not passed on.
                    TIMMessage message = list.get(0);


                    TIMElem elem = message.getElement(0);
                    // Non-text elements are reported with this fixed placeholder instead of their
                    // content.
                    String content = "收到新消息";
                    if(elem.getType() == TIMElemType.Text){
                        content = ((TIMTextElem) elem).getText();
                    }
                    listener.onNewMessage(message.getConversation().getPeer(), message.getSenderNickname(), content);
                    // Returns false on every path, so other registered listeners still receive the
                    // messages.
                    return false;
                }
            };
            TIMManager.getInstance().addMessageListener(messageListener);
        }

    }

    public interface LoginCallback {
        void onSuccess();
        void onFail(int errCode);
    }

    public interface OnUnreadCountListener {
        void onCount(int cont);
    }
    public interface OnNewMessageListener {
        /**
         *
         * @param uid 用户uid
         * @param nickname 用户昵称
         * @param message 消息内容
         */
        void onNewMessage(String uid, String nickname, String message);
    }
}
