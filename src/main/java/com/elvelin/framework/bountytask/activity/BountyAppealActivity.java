package com.elvelin.framework.bountytask.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.selberix.asdsellerapk.R;

/**
 * 申诉提交界面
 */
public class BountyAppealActivity extends SuperActivity implements View.OnClickListener {

    private Button appeal_submit;

    /**
     * Sets up the toolbar with a custom centered title view, then shows the submit button of the
     * shared appeal layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bounty_appeal);
        // The toolbar id comes from the picture library's resources, so the bounty_appeal layout
        // has to contain a view with that id.
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View actionbar = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        actionbar.setBackgroundResource(R.drawable.dot_white_line_bottom);
        //设置自定义标题栏
        getSupportActionBar().setCustomView(actionbar, params);
        // With only DISPLAY_SHOW_CUSTOM set, the default title and home icon are hidden and the
        // inflated actionbar_view fills the bar.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // The back and title ids are looked up only after setCustomView, because they exist only
        // inside the inflated custom view.
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.actionbar_title);
        title.setText(R.string.bounty_shensu);


        initView();
        initEvent();
    }

    private void initEvent() {
        appeal_submit.setOnClickListener(this);
    }

    private void initView() {
        appeal_submit = findViewById(R.id.appeal_submit);
        // The same layout serves the appealing screen as well, so each activity makes visible only
        // its own section.
        appeal_submit.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.appeal_submit:
                // Submitting just opens the appealing screen; no request is sent from here.
                Intent intent = new Intent(BountyAppealActivity.this, BountyAppealingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
