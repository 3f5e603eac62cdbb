package com.elvelin.framework.welcome.wxqq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.http.task.ShareInfoTask;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.privatemonery.activity.PrivateMoneyActivity;
import com.elvelin.framework.scoreshop.activity.ScoreShoppingActivity;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.R;

/**
 * Prompt shown to tourist users. The band_phone button routes on page_id to the screen the user
 * was heading to, or just closes.
 */
public class NewMenuLoginActivity extends SuperActivity implements View.OnClickListener {

    private TextView band_phone;
    private TextView new_tourist_titile;
    private String page_id = "";
    private LinearLayout linear_close;
    private TextView new_tourist_show;
    private UserEntity userEntity = new UserEntity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sqis_activity);
        initView();
        initEvent();
    }

    private void initEvent() {
        band_phone.setOnClickListener(this);
        linear_close.setOnClickListener(this);
    }

    private void initView() {
        userEntity = UserUtils.getUserEntity();
        // page_id must be supplied. A null value throws on the equals calls below.
        page_id = getIntent().getStringExtra("page_id");
        linear_close = findViewById(R.id.linear_close);
        String is_tourist_login = PrefsManager.getInstance().getPreferences().getString("is_tourist_login", "");
        String New_Tourist_login = PrefsManager.getInstance().getPreferences().getString("New_Tourist_login", "");
        new_tourist_show = findViewById(R.id.new_tourist_show);
        new_tourist_show.setText(New_Tourist_login);
        new_tourist_titile = findViewById(R.id.new_tourist_titile);
        band_phone = findViewById(R.id.band_phone);
        band_phone.setText(R.string.new_golook);
        // The tourist title shows only when the stored marker matches this page. The marker is
        // then set to "false", so the title appears once.
        if (page_id.equals(is_tourist_login)) {
            PrefsManager.getInstance().putString("is_tourist_login", "false");
            new_tourist_titile.setVisibility(View.VISIBLE);
        } else {
            new_tourist_titile.setVisibility(View.GONE);
        }
        LinearLayout linear_last = findViewById(R.id.band_last);
        linear_last.setVisibility(View.GONE);
        // Resets shared loading-dialog state when this screen opens.
        LoadingDialogUtil.reset();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.band_phone:
                String pid = getIntent().getStringExtra("pid");
                // For pages "15" and "17", and for unknown ids, the screen just closes back to the
                // caller.
                if (page_id.equals("15") || page_id.equals("17")) {
                    finish();
                } else if (page_id.equals("18")) {
                    // The share task runs only when a pid was passed. The screen finishes right
                    // away either way, while the task is still running.
                    if (!TextUtils.isEmpty(pid)) {
                        showProgressDialog(R.string.loading);
                        new ShareInfoTask().execute(this, pid);
                    }
                    finish();
                } else if (page_id.equals("21")) {
                    // The "duobaoUrl" extra may be absent, in which case the web view gets a null
                    // url.
                    String duboUrl = getIntent().getStringExtra("duobaoUrl");
                    startActivity(new Intent(this, WebViewActivity.class).putExtra("url", duboUrl).putExtra("hideTitle", true));
                    finish();
                } else if (page_id.equals("6")) {
                    startActivity(new Intent(this, ScoreShoppingActivity.class));
                    finish();
                } else if (page_id.equals("3")) {
                    startActivity(new Intent(this, PrivateMoneyActivity.class).putExtra("UserEntity", userEntity));
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.linear_close:
                finish();
                break;
            default:
                break;
        }
    }


}
