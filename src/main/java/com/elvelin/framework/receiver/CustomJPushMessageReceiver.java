package com.elvelin.framework.receiver;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.elvelin.framework.AppSession;
import com.elvelin.framework.message_v3.MessageListActivity;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.LogUtil;

public class CustomJPushMessageReceiver extends JPushMessageReceiver {
    private String tag = this.getClass().getName();
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Tag results are passed to TagAliasManager before the superclass call and logging, so it
        // sees every result first.
        TagAliasManager.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
        LogUtil.log(tag,"onTagOperatorResult()>>"+jPushMessage.toString());
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Check results are routed the same way as tag results, before the superclass call.
        TagAliasManager.getInstance().onCheckTagOperatorResult(context,jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
        LogUtil.log(tag,"onCheckTagOperatorResult()>>"+jPushMessage.toString());
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // Alias results go to TagAliasManager first as well.
        TagAliasManager.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
        LogUtil.log(tag,"onAliasOperatorResult()>>"+jPushMessage.toString());
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        // Mobile number results go to TagAliasManager first as well.
        TagAliasManager.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
        LogUtil.log(tag,"onMobileNumberOperatorResult()>>"+jPushMessage.toString());
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        LogUtil.log(tag,"onMessage()>>"+customMessage.toString());
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        LogUtil.log(tag, "onNotifyMessageOpened()>>" + notificationMessage.toString());
        // Extras are parsed as JSON into ExtraEntity; a missing or unparsable payload gives null
        // and the tap does nothing more.
        ExtraEntity entity = JsonUtils.fromJson(notificationMessage.notificationExtras,ExtraEntity.class);
        // Only a positive PushType opens the message list; zero or negative values are ignored.
        if (entity != null && entity.PushType > 0) {
            MessageListActivity.start(context,entity.PushType,true);
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        LogUtil.log(tag, "onNotifyMessageArrived()>>" + notificationMessage.toString());
        // Same parsing and PushType guard as on open, but here the type goes to the session
        // handler instead of starting a screen.
        ExtraEntity entity = JsonUtils.fromJson(notificationMessage.notificationExtras,ExtraEntity.class);
        if (entity != null && entity.PushType > 0) {
            AppSession.PushTypeHandler.handle(entity.PushType, true);
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageDismiss(context, notificationMessage);
        LogUtil.log(tag,"onNotifyMessageDismiss()>>"+notificationMessage.toString());
    }

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        LogUtil.log(tag,"onRegister()>>"+s);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        super.onConnected(context, b);
        LogUtil.log(tag,"onConnected()>>"+b);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        LogUtil.log(tag,"onCommandResult()>>"+cmdMessage.toString());
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);
        LogUtil.log(tag, "onMultiActionClicked()");
        // getExtras() is not null-checked, so an intent without extras throws here; a missing
        // action extra gives null, which is handled below.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            LogUtil.log(tag, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // The extra values are compared as exact strings and each only logs; any other value falls
        // through to the undefined case.
        if (nActionExtra.equals("my_extra1")) {
            LogUtil.log(tag, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            LogUtil.log(tag, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            LogUtil.log(tag, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            LogUtil.log(tag, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }
}
