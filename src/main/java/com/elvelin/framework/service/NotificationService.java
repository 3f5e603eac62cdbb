package com.elvelin.framework.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.elvelin.framework.message.MessageNewActivity;
import com.elvelin.framework.message.entity.MessageEntity;
import com.elvelin.framework.util.LogUtil;
import com.elvelin.framework.util.PrefsManager;
import com.selberix.asdsellerapk.R;

/**
 * Shows one chat-style notification per start command; every call reuses the same notification id,
 * so a new message replaces the previous one.
 */
public class NotificationService extends Service {
    private String tag = this.getClass().getSimpleName();

    private NotificationManager mNotificationManager;
    private long lastTimeMillis;
    private int count;
    @Override
    public void onCreate() {
        super.onCreate();
       LogUtil.info(tag, "onCreate()");

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.info(tag, "onStartCommand()");
        
        // Both title and text extras are required; without a "message" or "type" extra nothing is
        // shown.
        if(intent != null && intent.hasExtra("title")&& intent.hasExtra("text")) {
            MessageEntity messageEntity;
            if(intent.hasExtra("message")) {
                // The type comes from the serialized entity here; a null entity under the
                // "message" key would throw.
                messageEntity = (MessageEntity) intent.getSerializableExtra("message");
                showNotification(intent.getStringExtra("title"), intent.getStringExtra("text"),messageEntity.type);
            } else if(intent.hasExtra("type")) {
                int messageType = intent.getIntExtra("type", 0);
                showNotification(intent.getStringExtra("title"), intent.getStringExtra("text"),messageType);
            }
        }
        
        return super.onStartCommand(intent, flags, startId);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification(String title, String text,int type) {
        // Running count shown as content info, e.g. "3" after three messages; it resets only when
        // the service instance is recreated.
        count++;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.stat_notify_chat);
        // Stores the latest message type for other screens; onDestroy resets it to 0.
        PrefsManager.getInstance().putInt("message_type", type);
        // Large icon and ticker are set only below Lollipop; types 1 to 5 pick a category icon,
        // anything else keeps the logo.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) {
            int resId = R.drawable.logo;
            switch (type) {
                case 1:
                    resId = R.drawable.message_icon_school;
                    break;
                case 2:
                    resId = R.drawable.message_icon_system;
                    break;
                case 3:
                    resId = R.drawable.message_icon_newproduct;
                    break;
                case 4:
                    resId = R.drawable.message_icon_order;
                    break;
                case 5:
                    resId = R.drawable.message_icon_account;
                    break;
                default:
                    break;
            }
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), resId));
            builder.setTicker(title);
        }
        builder.setContentInfo(String.valueOf(count));
        builder.setContentTitle(title);
        builder.setContentText(text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setPriority(Notification.PRIORITY_HIGH);
        }
        long time = System.currentTimeMillis();
        //如果小于十秒不做声音处理
        if( time - lastTimeMillis <10000) {
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
        } else {
            // The sound and vibrate preferences both default to false, so with neither set only
            // lights are used.
            if(PrefsManager.getInstance().getPreferences().getBoolean("notification_sound", false) && PrefsManager.getInstance().getPreferences().getBoolean("notification_vibrate", false)) {
                builder.setDefaults(Notification.DEFAULT_VIBRATE |Notification.DEFAULT_LIGHTS);
                setSound(type, builder);
            } else if(PrefsManager.getInstance().getPreferences().getBoolean("notification_sound", false) && !PrefsManager.getInstance().getPreferences().getBoolean("notification_vibrate", false)) {
                builder.setDefaults(Notification.DEFAULT_LIGHTS);
                setSound(type, builder);
            } else if(!PrefsManager.getInstance().getPreferences().getBoolean("notification_sound", false) && PrefsManager.getInstance().getPreferences().getBoolean("notification_vibrate", false)) {
                builder.setDefaults(Notification.DEFAULT_VIBRATE |Notification.DEFAULT_LIGHTS);
            }else {
                builder.setDefaults(Notification.DEFAULT_LIGHTS);
            }
        }
      
        // Updated on every notification, even silent ones, so a steady stream under 10 seconds
        // apart stays silent.
        lastTimeMillis = time;
 
        builder.setAutoCancel(true);

        Intent resultIntent = new Intent(this, MessageNewActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT keeps a single PendingIntent that is reused for
        // every notification.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        this,
                        0,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        builder.setContentIntent(resultPendingIntent);
        // The id must match the one in cancelNotification, or onDestroy will not remove this
        // notification.
        mNotificationManager.notify(com.tencent.imsdk.R.string.app_name, builder.build());
    }

    private void setSound(int type,NotificationCompat.Builder builder) {
        if(type == 5) {
            // Type 5 plays a bundled raw resource by numeric id; all other types use the system
            // default notification sound.
            builder.setSound(Uri.parse("android.resource://" + getPackageName() + "/2131755009"));
        } else {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
    }
    
    @Override
    public void onDestroy() {
        PrefsManager.getInstance().putInt("message_type",0);
        cancelNotification();
        super.onDestroy();
    }

    private void cancelNotification() {
        mNotificationManager.cancel(com.tencent.imsdk.R.string.app_name);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
