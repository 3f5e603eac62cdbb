/*
 * A started service that notifies about an incoming chat message; tapping the notification opens
 * ChatActivity for the sender. Each start that has title, text and message extras shows the
 * notification at once under the given title. A background task then looks the title up as a
 * seller and, if a non-blank nickname comes back, shows the notification again under that name.
 * Both notifications use one id, so the second replaces the first. The latest sender is kept in
 * preferences under message_chat until the service is destroyed.
 */
package com.elvelin.framework.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.elvelin.framework.chat.ChatActivity;
import com.elvelin.framework.db.AppDbManager;
import com.elvelin.framework.message.entity.MessageEntity;
import com.elvelin.framework.util.LogUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.push.http.entity.SellerInfoEntity;
import com.selberix.asdsellerapk.R;

public class ChatNotificationService extends Service {

	private NotificationManager mNotificationManager;
	private String tag = getClass().getSimpleName();
	/**
	 * Starts at 0, so the very first notification always gets the full defaults of sound,
	 * vibration and lights.
	 */
	private long lastTimeMillis;
	private int count;

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.debug(tag, "onCreate()");
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.debug(tag, "onStartCommand()");
		if (intent != null && intent.hasExtra("title")
				&& intent.hasExtra("text") && intent.hasExtra("message")) {

			// 后台查询卖家昵称后再次通知
			new ChatNotificationTask().execute(intent.getStringExtra("title"),
					intent.getStringExtra("text"),
					(MessageEntity) intent.getSerializableExtra("message"));

			// 显示通知
			showNotification(intent.getStringExtra("title"),
					intent.getStringExtra("text"),
					(MessageEntity) intent.getSerializableExtra("message"));
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void showNotification(String title, String text, MessageEntity entity) {

		count++;

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

		// 设置通知小图标
		builder.setSmallIcon(R.drawable.stat_notify_chat);

		// 保存当前聊天ID
		PrefsManager.getInstance().putString("message_chat", entity.sender);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			// 设置通知大图标
			builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
					R.drawable.default_avatar));
			// 设置通知提示
			builder.setTicker(title);
		}

		// 设置通知角标数量
		builder.setContentInfo(String.valueOf(count));
		// 设置通知标题
		builder.setContentTitle(title);
		// 设置通知内容
		builder.setContentText(text);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			builder.setPriority(Notification.PRIORITY_HIGH);
		
		// Within ten seconds of the previous notification only lights are used, so the nickname
		// repeat and quick bursts stay silent. For example, notices at 0 s, 4 s and 30 s get full,
		// lights-only and full defaults.
		long nowTimeMillis = System.currentTimeMillis();
		if (nowTimeMillis - lastTimeMillis < 10 * 1000)
			builder.setDefaults(Notification.DEFAULT_LIGHTS);
		else
			builder.setDefaults(Notification.DEFAULT_ALL);
		lastTimeMillis = nowTimeMillis;

		// 设置通知时点击后取消
		builder.setAutoCancel(true);

		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("chatId", entity.sender);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);

		mNotificationManager.notify(R.string.hello_world, builder.build());
	}

	@Override
	public void onDestroy() {
		// 清除当前聊天ID
		PrefsManager.getInstance().putString("message_chat", "");
		cancelNotification();
		super.onDestroy();
	}

	private void cancelNotification() {
		mNotificationManager.cancel(R.string.hello_world);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	class ChatNotificationTask extends AsyncTask<Object, Integer, String> {

		String sender;
		String text;
		MessageEntity message;

		@Override
		protected String doInBackground(Object... params) {
			return resolveSellerName(params);
		}

		@Override
		protected void onPostExecute(String result) {
			notifyResult(result);
		}

		protected String resolveSellerName(Object... params) {
			try {
				// The first argument is the notification title, so the seller lookup below is
				// keyed by the title; when no seller row is found, the title is kept.
				sender = (String) params[0];
				text = (String) params[1];
				message = (MessageEntity) params[2];

				SellerInfoEntity sellerInfo = AppDbManager.getInstance()
						.getSellerInfo(sender);
				sender = sellerInfo != null ? sellerInfo.nick_name : sender;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return sender;
		}

		protected void notifyResult(String result) {
			super.onPostExecute(result);
			// A missing or blank nickname leaves the first notification in place instead of
			// replacing it with an empty title.
			if (TextUtils.isEmpty(result) || TextUtils.isEmpty(result.trim()))
				return;
			showNotification(result, text, message);
		}

	}
}
