package com.elvelin.framework.bountytask.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.selberix.asdsellerapk.R;

/**
 * 申诉中界面
 */
public class BountyAppealingActivity extends SuperActivity implements View.OnClickListener {

    private LinearLayout linear_appealing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the appeal layout and shows only the appealing section, so nothing in this screen
        // can be submitted.
        setContentView(R.layout.bounty_appeal);
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View actionbar = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        actionbar.setBackgroundResource(R.drawable.dot_white_line_bottom);
        //设置自定义标题栏
        getSupportActionBar().setCustomView(actionbar, params);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // Back is the only click that is handled; every other id falls to the default branch and
        // does nothing.
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.actionbar_title);
        title.setText(R.string.bounty_shensu);

        initView();
    }

    private void initView() {
        linear_appealing = findViewById(R.id.linear_appealing);
        linear_appealing.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            default:
                break;
        }
    }

}
