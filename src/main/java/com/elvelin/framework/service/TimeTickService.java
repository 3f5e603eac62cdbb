package com.elvelin.framework.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import com.elvelin.framework.util.PrefsManager;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Listens for the once-a-minute time tick while running and fires coupon reminder broadcasts from
 * timestamps stored in preferences.
 */
public class TimeTickService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            // ACTION_TIME_TICK can only be received by a receiver registered at runtime, which is
            // why it is not declared statically.
            registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
            // Stops the service if registration fails; onDestroy then tolerates the unregister
            // exception.
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @SuppressWarnings({"rawtypes", "unchecked"})
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                // 获取现在时间
                Calendar mCalendar = Calendar.getInstance();
                int mYear = mCalendar.get(Calendar.YEAR); // 获取当前年份
                int mMonth = mCalendar.get(Calendar.MONTH);// 获取当前月份
                int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);// 获取当日期
                int mHour = mCalendar.get(Calendar.HOUR_OF_DAY);// 小时
                int mMinute = mCalendar.get(Calendar.MINUTE);// 分钟
                int mSecond = mCalendar.get(Calendar.SECOND);// 秒
                long millis = mCalendar.getTimeInMillis();

                // 12点摇奖通知
                String nowTime = mHour + ":" + mMinute;
                // Minutes are not zero-padded, so noon is formatted as "12:0", not "12:00".
                String noticeDay = "12:0";
                if (nowTime.equals(noticeDay)) {
                    String noticeShake = PrefsManager.getInstance().getPreferences().getString("sub_shake", null);
                    if (!TextUtils.isEmpty(noticeShake) && noticeShake.equals("false")) {

                    }
                }

                // 优惠提醒弹框通知
                String noticeJson = PrefsManager.getInstance().getPreferences().getString("noticeMap", "");
                String notifiedJson = PrefsManager.getInstance().getPreferences().getString("notifiedMap", "");
                Gson gson = new Gson();
                Map noticeMap = new HashMap();
                Map notifiedMap = new HashMap();
                if (!TextUtils.isEmpty(noticeJson))
                    noticeMap = gson.fromJson(noticeJson, noticeMap.getClass());
                if (!TextUtils.isEmpty(notifiedJson))
                    notifiedMap = gson.fromJson(notifiedJson, notifiedMap.getClass());

                // 是否提醒
                Iterator noticeIterator = noticeMap.entrySet().iterator();
                while (noticeIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) noticeIterator.next();
                    // Fires when the stored time is three minutes away or less, or already past,
                    // e.g. a target 120000 ms ahead triggers. The entry then moves to notifiedMap
                    // so it fires only once.
                    if (Long.parseLong(entry.getValue().toString()) - millis <= 1000l * 60 * 3) {
                        TimeTickService.this.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_COUPONCENTER_DIALOG"));
                        notifiedMap.put(entry.getKey(), entry.getValue());
                        noticeIterator.remove();
                    }
                }

                // 消除已提醒
                Iterator notifiedIterator = notifiedMap.entrySet().iterator();
                while (notifiedIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) notifiedIterator.next();
                    // Notified entries are dropped once their target time has passed.
                    if (Long.parseLong(entry.getValue().toString()) - millis <= 0) {
                        notifiedIterator.remove();
                    }
                }

                // Both maps are written back on every tick, even when nothing changed.
                PrefsManager.getInstance().putString("noticeMap", gson.toJson(noticeMap));
                PrefsManager.getInstance().putString("notifiedMap", gson.toJson(notifiedMap));
            }
        }
    };
}
