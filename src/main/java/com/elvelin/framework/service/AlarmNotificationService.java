/*
 * A started service that raises a high-priority notification from the title and text in each start
 * intent; tapping it opens TabActivity on the chosen tab. A running count is shown on the
 * notification and grows with every notification raised while the service lives. All notifications
 * share one fixed id, so each new one replaces the last, and destroying the service removes it.
 */
package com.elvelin.framework.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.elvelin.framework.activity.TabActivity;
import com.selberix.asdsellerapk.R;

public class AlarmNotificationService extends Service {

	private NotificationManager mNotificationManager;
	private int count;

	@Override
	public void onCreate() {
		super.onCreate();
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart can deliver a null intent, and a start that lacks either the title or
		// the text raises nothing. tabNum falls back to 2 when absent.
		if (intent != null && intent.hasExtra("title")
				&& intent.hasExtra("text")) {
			// 显示通知
			showNotification(intent.getStringExtra("title"),
					intent.getStringExtra("text"),
					intent.getIntExtra("tabNum", 2));
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void showNotification(String title, String text,int tabNum) {
		
		count++;
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

		// 设置通知小图标
		builder.setSmallIcon(R.drawable.stat_notify_chat);
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			// 设置通知大图标
			builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
					R.drawable.logo));
			// 设置通知提示
			builder.setTicker(title);
		}
		
		// 设置通知角标数量
		builder.setContentInfo(String.valueOf(count));
		// 设置通知标题
		builder.setContentTitle(title);
		// 设置通知内容
		builder.setContentText(text);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			builder.setPriority(Notification.PRIORITY_HIGH);
		
		builder.setDefaults(Notification.DEFAULT_ALL);
		// 设置通知时点击后取消
		builder.setAutoCancel(true);

		// NEW_TASK is needed to start an activity from a service context. Request code 0 with
		// FLAG_UPDATE_CURRENT reuses one PendingIntent, so it always carries the tabNum of the
		// newest notification.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("tabNum", tabNum);
		intent.setClass(this, TabActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
		
		mNotificationManager.notify(R.string.action_settings,
				builder.build());
	}

	@Override
	public void onDestroy() {
		 // Removes the notification when the service goes away, using the same fixed id that
		 // notify used.
		 cancelNotification();
		super.onDestroy();
	}

	private void cancelNotification() {
		mNotificationManager.cancel(R.string.action_settings);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

}
