package com.elvelin.framework.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.service.GetUrlSerice;
import com.elvelin.framework.service.UploadWriteLogService;
import com.elvelin.framework.util.LogUtil;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;

/**
 * 处理网络连接状态
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    private String tag = this.getClass().getName();

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Broadcasts reach every process of the app; only the process named like the package acts,
        // so the uploads and refresh run once. An empty name also stops here.
        String currentProcessName = NetworkUtil.getCurrentProcessName(context);
        LogUtil.log(tag,"onReceive()>>"+currentProcessName);
        if(TextUtils.isEmpty(currentProcessName))
            return;
        if(!TextUtils.equals(currentProcessName,context.getPackageName()))
            return;

        PrefsManager.getInstance().getSharedPreferences().getInt("seller_id", 0);
        if(NetworkUtil.isConnected()){
            //如果wifi环境,则上传日志文件
            if(NetworkUtil.isWifi()){
                context.startService(new Intent(context, UploadWriteLogService.class));
            }
                // Runs on every connect, Wi-Fi or not; only the log upload is limited to Wi-Fi.
                new CommonTask(context).loadSellerBasicInfo();
                //刷新缓存中的url
                context.startService(new Intent(context, GetUrlSerice.class));
        }
        if(!NetworkUtil.isConnected()){
            // Checked only when disconnected; the alert goes out as an app broadcast for some
            // other component to show.
            if(NetworkUtil.isConnectivityAlertNeeded()){
                Intent alertIntent = new Intent("com.selberix.asdsellerapk.ACTION_CONNECTVITY_ALERT");
                context.sendBroadcast(alertIntent);
            }
        }
    }
}
