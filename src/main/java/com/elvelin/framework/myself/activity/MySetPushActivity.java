package com.elvelin.framework.myself.activity;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.PushUtils;
import com.elvelin.framework.widget.MySelfSwitchButton;
import com.selberix.asdsellerapk.R;

import java.util.Calendar;

/**
 * 推送设置
 */
public class MySetPushActivity extends SuperActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private Handler mHandler = new Handler();
    private Calendar calendar_start = Calendar.getInstance();
    private Calendar calendar_end = Calendar.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_push);
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();

        ActionBar.LayoutParams layoutp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View mTitleView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        mTitleView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(mTitleView, layoutp);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.myset_pushset);
        findViewById(R.id.actionbar_back).setOnClickListener(this);


        ((MySelfSwitchButton) findViewById(R.id.switch_btn)).setChecked(PrefsManager.getInstance().getSharedPreferences().getBoolean("push_switch", false));
        ((MySelfSwitchButton) findViewById(R.id.switch_sound)).setChecked(PrefsManager.getInstance().getSharedPreferences().getBoolean("notification_sound", false));
        ((MySelfSwitchButton) findViewById(R.id.switch_vibrate)).setChecked(PrefsManager.getInstance().getSharedPreferences().getBoolean("notification_vibrate", false));
        boolean pushTime = PrefsManager.getInstance().getSharedPreferences().getBoolean("push_time", false);
        ((MySelfSwitchButton) findViewById(R.id.switch_time)).setChecked(pushTime);
        findViewById(R.id.switch_time_line).setVisibility(pushTime ? View.VISIBLE : View.GONE);
        findViewById(R.id.switch_time_layout).setVisibility(pushTime ? View.VISIBLE : View.GONE);

        ((MySelfSwitchButton) findViewById(R.id.switch_btn)).setOnCheckedChangeListener(this);
        ((MySelfSwitchButton) findViewById(R.id.switch_sound)).setOnCheckedChangeListener(this);
        ((MySelfSwitchButton) findViewById(R.id.switch_vibrate)).setOnCheckedChangeListener(this);
        ((MySelfSwitchButton) findViewById(R.id.switch_time)).setOnCheckedChangeListener(this);

        findViewById(R.id.switch_time_text).setOnClickListener(this);

        // Sound, vibrate and time controls are enabled only while push is on; this mirrors the
        // stored "push_switch" flag so the screen opens in the saved state.
        setEnabled(PrefsManager.getInstance().getSharedPreferences().getBoolean("push_switch", false));

        // The calendars must be filled before showTimeText reads them, so this order is required.
        initCalendar();
        showTimeText();
    }

    private void setEnabled(boolean b) {
        findViewById(R.id.switch_sound).setEnabled(b);
        findViewById(R.id.switch_vibrate).setEnabled(b);
        findViewById(R.id.switch_time).setEnabled(b);
        findViewById(R.id.switch_time_text).setEnabled(b);
    }

    /**
     * Stored start and end are millisecond offsets from midnight, not absolute times. Adding
     * today's start of day rebuilds them, e.g. an offset of 32400000 gives 09:00 today. A missing
     * key reads as 0, which is midnight.
     */
    private void initCalendar() {
        long push_start_time = PrefsManager.getInstance().getSharedPreferences().getLong("push_start_time", 0);
        long push_end_time = PrefsManager.getInstance().getSharedPreferences().getLong("push_end_time", 0);
        long start = DateUtils.startOfDay(System.currentTimeMillis());
        calendar_start.setTimeInMillis(push_start_time + start);
        calendar_end.setTimeInMillis(start + push_end_time);
    }

    private void showTimeText() {
        ((TextView) findViewById(R.id.switch_time_text)).
                setText(DateUtils.formatTime(calendar_start.getTimeInMillis()) + "~" + DateUtils.formatTime(calendar_end.getTimeInMillis()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.switch_time_text:
                showStartTimePickerDialog();
                break;
        }
    }

    private void showStartTimePickerDialog() {
        TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int i, int i1) {
                calendar_start.set(Calendar.HOUR_OF_DAY, i);
                calendar_start.set(Calendar.MINUTE, i1);
                showTimeText();
                // The end picker opens only after a start time is chosen, so both values are
                // always edited as a pair.
                showEndTimePickerDialog();
            }
        }, calendar_start.get(Calendar.HOUR_OF_DAY), calendar_start.get(Calendar.MINUTE), true);
        dialog.setTitle("设置开始时间");
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancelling the start picker reloads both calendars from preferences, discarding
                // an unsaved start time.
                initCalendar();
                showTimeText();
            }
        });
        dialog.show();
    }

    private void showEndTimePickerDialog() {
        TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int i, int i1) {
                calendar_end.set(Calendar.HOUR_OF_DAY, i);
                calendar_end.set(Calendar.MINUTE, i1);
                // Both calendars sit on the same day, so an end at or before the start is rejected
                // and the saved values are reloaded; a range crossing midnight cannot be set here.
                if (calendar_end.getTimeInMillis() <= calendar_start.getTimeInMillis()) {
                    showToast("结束时间必须大于开始时间");
                    initCalendar();
                } else {
                    // Subtracting today's start of day turns the absolute time back into an offset
                    // from midnight, matching what initCalendar adds.
                    PrefsManager.getInstance().putLong("push_start_time", (calendar_start.getTimeInMillis() - DateUtils.startOfDay(System.currentTimeMillis())));
                    PrefsManager.getInstance().putLong("push_end_time", (calendar_end.getTimeInMillis() - DateUtils.startOfDay(System.currentTimeMillis())));
                    // The schedule is refreshed only after both offsets are written, so it sees
                    // the new range.
                    PushUtils.updatePushSchedule(MySetPushActivity.this);
                }
                showTimeText();
            }
        }, calendar_end.get(Calendar.HOUR_OF_DAY), calendar_end.get(Calendar.MINUTE), true);
        dialog.setTitle("设置结束时间");
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                initCalendar();
                showTimeText();
            }
        });
        dialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.switch_btn:
                // Turning push off also disables the dependent controls, and the flag is saved
                // before registering or unregistering.
                setEnabled(b);
                PrefsManager.getInstance().putBoolean("push_switch", b);
                if (b) {
                    //注册
                    PushUtils.registerPush(this);
                } else {
                    //关闭
                    PushUtils.unregisterPush(this);
                }
                break;
            case R.id.switch_time:
                PrefsManager.getInstance().putBoolean("push_time", b);
                PushUtils.updatePushSchedule(this);
                // The time rows are shown or hidden along with the switch, then the view scrolls
                // so newly shown rows come into sight.
                findViewById(R.id.switch_time_line).setVisibility(b ? View.VISIBLE : View.GONE);
                findViewById(R.id.switch_time_layout).setVisibility(b ? View.VISIBLE : View.GONE);
                fullScroll();
                break;
            case R.id.switch_sound:
                PrefsManager.getInstance().putBoolean("notification_sound", b);
                PushUtils.updateNotification(this);
                break;
            case R.id.switch_vibrate:
                PrefsManager.getInstance().putBoolean("notification_vibrate", b);
                PushUtils.updateNotification(this);
                break;
        }
    }

    /**
     * The scroll is posted so it runs after the visibility change has been laid out; scrolling at
     * once would use the old height.
     */
    private void fullScroll() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * The master switch follows the three category switches: all on checks it, all off clears it,
     * and a mix leaves it unchanged.
     */
    private void setChecked(boolean b) {
        if (((MySelfSwitchButton) findViewById(R.id.switch_system)).isChecked()
                && ((MySelfSwitchButton) findViewById(R.id.switch_order)).isChecked()
                && ((MySelfSwitchButton) findViewById(R.id.switch_account)).isChecked()) {
            ((MySelfSwitchButton) findViewById(R.id.switch_btn)).setChecked(true);
            PrefsManager.getInstance().putBoolean("push_switch", true);
        } else if (!((MySelfSwitchButton) findViewById(R.id.switch_system)).isChecked()
                && !((MySelfSwitchButton) findViewById(R.id.switch_order)).isChecked()
                && !((MySelfSwitchButton) findViewById(R.id.switch_account)).isChecked()) {
            ((MySelfSwitchButton) findViewById(R.id.switch_btn)).setChecked(false);
            PrefsManager.getInstance().putBoolean("push_switch", false);
        }
        PrefsManager.getInstance().putBoolean("push_school", b);
    }
}
