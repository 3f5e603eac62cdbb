package com.selberix.asdsellerapk.v3.more;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.selberix.asdsellerapk.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.views.CloseClickListener;
import base.BaseActivity;

/**
 * The v3 screen of the Beijing time (opened from the person tab): the time in China, to the second,
 * whatever the phone's time zone. Missing from the first commit: written from its callers (the person
 * tab's row, CloseClickListener kind 5).
 */
public class BeijingTimeActivity extends BaseActivity {
    public static final int CODE = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public TextView time;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            time.setText(format.format(new Date()));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v3_beijing_time);
        findViewById(R.id.close).setOnClickListener(new CloseClickListener(this, 5));
        time = findViewById(R.id.time);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        tick.run();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
