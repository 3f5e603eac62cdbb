package com.elvelin.framework.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.ActivityStack;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.LoginRedirect;
import com.elvelin.framework.util.PrefsManager;
import com.google.android.material.appbar.AppBarLayout;
import com.selberix.asdsellerapk.R;

/**
 * Developer screen that switches the API environment among 0, 1 and 2 (the test, beta and release
 * rows) and stores the choice under "interface_platform".
 */
public class SwitchInterfaceActivity extends SuperActivity {
    @BindView(R.id.actionbar_title)
    TextView actionbar_title;
    @BindView(R.id.test_txt)
    TextView test_txt;
    @BindView(R.id.beta_txt)
    TextView beta_txt;
    @BindView(R.id.release_txt)
    TextView release_txt;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj always holds an Integer boxed by sendMessageDelayed, with a value of 0, 1 or
            // 2.
            int platform = (Integer) msg.obj;
            PrefsManager.getInstance().put("interface_platform", platform);
            initView(platform);
            // After saving the platform, this redirects to the login flow and closes every stacked
            // activity, so no screen keeps state from the old environment.
            LoginRedirect.redirect(SwitchInterfaceActivity.this, true);
            ActivityStack.getInstance().finishAll();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switchinterface);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLayoutParams((AppBarLayout.LayoutParams) toolbar.getLayoutParams());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        v.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(v, layout);
        ButterKnife.bind(this);
        actionbar_title.setText("接口切换");
        // With no saved choice, the default is 2, which corresponds to the release row.
        initView(PrefsManager.getInstance().getPreferences().getInt("interface_platform", 2));
    }

    private void initView(int platform) {
        // All rows stay visible so they can be tapped. isSelected() on the current row then
        // tells whether it is already the active one.
        test_txt.setSelected(platform == 0);
        beta_txt.setSelected(platform == 1);
        release_txt.setSelected(platform == 2);
    }

    @OnClick(R.id.test_txt)
    public void onTestClick() {
        // Tapping the row that is already active does nothing.
        if (test_txt.isSelected()) {

        } else {
            showToast("测试接口切换成功，请稍后手动重启");
            sendMessageDelayed(0);
        }
    }

    @OnClick(R.id.beta_txt)
    public void onBetaClick() {
        if (beta_txt.isSelected()) {

        } else {
            showToast("Beta接口切换成功，请稍后手动重启");
            sendMessageDelayed(1);
        }
    }

    @OnClick(R.id.release_txt)
    public void onReleaseClick() {
        if (release_txt.isSelected()) {

        } else {
            showToast("正式接口切换成功，请稍后手动重启");
            sendMessageDelayed(2);
        }
    }

    private void sendMessageDelayed(int type) {
        Message msg = new Message();
        msg.what = 0;
        msg.obj = type;
        // The 1000 ms delay lets the toast appear before the activities are finished.
        handler.sendMessageDelayed(msg, 1000);
    }

    @OnClick(R.id.actionbar_back)
    public void actionbar_back() {
        onBackPressed();
    }
}
