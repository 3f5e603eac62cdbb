/*
 * Shows one coupon's picture, title and points under a custom action bar with a back button. The
 * exchange button starts ExchangeCouponActivity with the same coupon for request code 1. When that
 * returns result code 1 this screen finishes too, so the user goes back past it.
 */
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

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.scoreshop.entry.ScoreShopCouponEntry;
import com.selberix.asdsellerapk.R;

/**
 * A coupon of the score shop (the "ScoreShopCouponEntry" extra): its picture, title and points.
 * Exchanging it opens ExchangeCouponActivity, whose result 1 (the coupon exchanged) closes this screen.
 */
public class ScoreShopExchangeCouponActivity extends SuperActivity implements OnClickListener {
    ScoreShopCouponEntry shopCouponEntry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scoreshop_exchange_coupon_activity);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The custom bar view fills the action bar, centred.
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        View actionbarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(actionbarView, lp);
        // Only the custom view is shown; the default title and home are off.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.score_exchange_coupon);

        // The coupon extra is required; it is read without a null check.
        shopCouponEntry = (ScoreShopCouponEntry) getIntent().getSerializableExtra("ScoreShopCouponEntry");
        ImageLoader2.displayImage(this, shopCouponEntry.ad_img, (ImageView) findViewById(R.id.img));
        ((TextView) findViewById(R.id.name)).setText(shopCouponEntry.title);
        ((TextView) findViewById(R.id.score)).setText(shopCouponEntry.point + "积分");
        findViewById(R.id.scoreshop_coupon_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both the back button and the exchange button come here, told apart by view id.
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.scoreshop_coupon_btn:
                startActivityForResult(new Intent(this, ExchangeCouponActivity.class)
                        .putExtra("ScoreShopCouponEntry", shopCouponEntry), 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 finishes, whatever the request code; RESULT_OK is -1, so a plain OK
        // or a cancel keeps this screen open.
        if (resultCode == 1) {
            finish();
        }
    }
}
