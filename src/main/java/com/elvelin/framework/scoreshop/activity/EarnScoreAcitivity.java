package com.elvelin.framework.scoreshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.myself.activity.ToMakeMoneyActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.shake.activity.MyShakeActivity;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

/**
 * Screen listing the ways to earn points; each image opens a different flow, and the back button
 * or the pick-goods entry closes this screen.
 */
public class EarnScoreAcitivity extends SuperActivity implements OnClickListener {
    private ImageView mScore_singnday_img;//签到领积分
    private ImageView mScore_shake_img;//摇一摇
    private ImageView mScore_friend_img;//邀请好友领取积分
    private ImageView mScore_pick_img;//去提单区挑商品
    /**
     * Read once in initView, so a login change while this screen is open is not picked up until it
     * is recreated.
     */
    UserEntity userEntity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnscore);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        // Inflated without a parent; the layout params come from lp passed to setCustomView
        // instead.
        View actionbarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(actionbarView, lp);
        // Replaces every other display option, so only the custom view shows, with no default
        // title or home arrow.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.lottery_earn);

        // initView must run before initEvent, because initEvent registers listeners on the views
        // initView looks up.
        initView();
        initEvent();
    }

    private void initEvent() {
        mScore_singnday_img.setOnClickListener(this);
        mScore_shake_img.setOnClickListener(this);
        mScore_friend_img.setOnClickListener(this);
        mScore_pick_img.setOnClickListener(this);
    }


    private void initView() {
        userEntity = UserUtils.getUserEntity();
        mScore_singnday_img = (ImageView) findViewById(R.id.score_singnday_img);
        mScore_shake_img = (ImageView) findViewById(R.id.score_shake_img);
        mScore_friend_img = (ImageView) findViewById(R.id.score_friend_img);
        mScore_pick_img = (ImageView) findViewById(R.id.score_pick_img);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.score_singnday_img://签到
                Intent scoreSign = new Intent();
                scoreSign.setClass(getApplicationContext(), TabActivity.class);
                // CLEAR_TOP returns to an existing TabActivity in the task if there is one, rather
                // than stacking a new one above this screen.
                scoreSign.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                scoreSign.putExtra("UserEntity", userEntity);
                // Tab index 3 is what TabActivity receives as tabNum; changing the tab order there
                // changes where this lands.
                scoreSign.putExtra("tabNum", 3);
                startActivity(scoreSign);
                finish();
                break;
            case R.id.score_shake_img://摇一摇
                Intent scoreShake = new Intent(getApplicationContext(), MyShakeActivity.class);
                scoreShake.putExtra("UserEntity", userEntity);
                scoreShake.putExtra("Bountyid", "5");
                scoreShake.putExtra("Bountytype_id", "5");
                scoreShake.putExtra("Bountytask_name", "摇一摇");
                startActivity(scoreShake);
                break;
            case R.id.score_friend_img://邀请好友
                Intent ToMakeMoneyActivity = new Intent(getApplicationContext(), ToMakeMoneyActivity.class);
                ToMakeMoneyActivity.putExtra("UserEntity", userEntity);
                startActivity(ToMakeMoneyActivity);
                break;
            case R.id.score_pick_img://提单区挑商品
                // The action string must match a receiver registered elsewhere; if none is
                // registered, the broadcast does nothing and only finish() is visible.
                sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_EARBSCORE"));
                finish();
                break;
        }
    }


}
