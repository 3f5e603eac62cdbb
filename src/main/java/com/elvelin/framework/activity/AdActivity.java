package com.elvelin.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelin.framework.AppSession;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bounty.activity.BountyFriendPlanActivity;
import com.elvelin.framework.bounty.activity.BountyNoviceTaskActivity;
import com.elvelin.framework.entry.AdvertEntity;
import com.elvelin.framework.lottery.activity.LotteryDrawActivity;
import com.elvelin.framework.myself.activity.ToMakeMoneyActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsDetailActivity;
import com.elvelin.framework.service.UploadADLogService;
import com.elvelin.framework.shake.activity.MyShakeActivity;
import com.elvelin.framework.task.TaskActivity;
import com.elvelin.framework.util.ImageLoader;
import com.elvelin.framework.util.PreferenceUtils;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;
import com.selberix.asdsellerapk.role.RoleData;

/**
 * 广告页
 */
public class AdActivity extends SuperActivity {

    private ImageView popup_ad_img;
    private TextView popup_ad_close;

    private AdvertEntity advertEntity;

    private boolean isCreate;

    private CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_ad);

        // Guard for the timer: once the user skips or taps the ad, isCreate goes false so the
        // timer neither rewrites the label nor calls toTab() a second time.
        this.isCreate = true;

        this.popup_ad_img = (ImageView) this.findViewById(R.id.popup_ad_img);
        this.popup_ad_close = (TextView) this.findViewById(R.id.popup_ad_close);

        this.popup_ad_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before toTab() so the still-running countdown cannot switch tabs again
                // when it finishes.
                isCreate = false;
                toTab();

            }
        });
        // The ad must arrive in the intent under "advertEntity"; without it the content load below
        // fails on a null entity.
        this.advertEntity = (AdvertEntity) this.getIntent().getSerializableExtra("advertEntity");

        ImageLoader.getInstance().load(this, advertEntity.content, popup_ad_img, R.drawable.transparent);

        // Ticks every 500 ms for 4000 ms; the label shows whole seconds truncated, e.g. 3499 ms
        // left gives 3, so it counts 3, 2, 1, 0 rather than from 4.
        countDownTimer = new CountDownTimer(4000, 500) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (!isCreate) return;
                popup_ad_close.setText(getString(R.string.skip) + "\n" + (int) (millisUntilFinished / 1000.0f));

            }

            @Override
            public void onFinish() {
                if (!isCreate) return;
                toTab();

            }
        }.start();


        this.popup_ad_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the ad first switches to the tab screen and stops the timer, then opens
                // the target for the ad type on top of it.
                isCreate = false;
                toTab();

                UserEntity entity = UserUtils.getUser();
                // Ad type picks the target: 1 goods detail, 2 web link, 3 to 8 in-app pages, 9
                // uploads the ad log, 10 stores the link and broadcasts; any other type only
                // switches tabs.
                switch (advertEntity.type) {

                    case 2:
                        if (!TextUtils.isEmpty(advertEntity.link)) {
                            startActivity(new Intent(AdActivity.this, WebViewActivity.class).putExtra("url", advertEntity.link));
                        }
                        break;
                    case 1:
                        if (advertEntity.model != null) {
                            startActivity(new Intent(AdActivity.this, GoodsDetailActivity.class)
                                    .putExtra("entity", advertEntity.model));
                        }
                        break;
                    case 3:
                        startActivity(new Intent(AdActivity.this, ToMakeMoneyActivity.class).putExtra("UserEntity", entity));
                        break;
                    case 4:
                        startActivity(new Intent(AdActivity.this, BountyNoviceTaskActivity.class)
                                .putExtra("UserEntity", entity)
                                .putExtra("Bountyid", advertEntity.description)
                                .putExtra("Bountytask_name", advertEntity.name));
                        break;

                    case 5:
                        startActivity(new Intent(AdActivity.this, BountyFriendPlanActivity.class)
                                .putExtra("UserEntity", entity)
                                .putExtra("bountyid", advertEntity.description)
                                .putExtra("Bountytask_name", advertEntity.name));
                        break;

                    case 6:
                        startActivity(new Intent(AdActivity.this, MyShakeActivity.class)
                                .putExtra("UserEntity", entity)
                                .putExtra("bountyid", advertEntity.description)
                                .putExtra("Bountytask_name", advertEntity.name));
                        break;

                    case 7:
                        startActivity(new Intent(AdActivity.this, TaskActivity.class));
                        break;

                    case 8:
                        startActivity(new Intent(AdActivity.this, LotteryDrawActivity.class).putExtra("UserEntity", entity));
                        break;
                    case 9:
                        // 发送日志
                        startService(new Intent(AdActivity.this, UploadADLogService.class));
                        break;
                    case 10:
                        // The link is saved under "annualmeeting_url" before the broadcast so the
                        // receiver can read it back.
                        PreferenceUtils.getInstance().put("annualmeeting_url", advertEntity.link);
                        sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_ANNUALMEETING_ENTER_CLICK"));
                        break;
                }
            }
        });
    }

    /**
     * Restores the current role from ShopSession and asks for the tab screen; the ad screen does
     * not finish itself here.
     */
    private void toTab() {
        AppSession.setRole((RoleData) ShopSession.getRoleData().getValue());
        ShopSession.setShowTab(true);
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
