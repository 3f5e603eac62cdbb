package com.elvelin.framework.shareearn.v2;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.income.activity.MyIncomeWealthFragment;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.shareearn.activity.ProfitRecordActivity;
import com.elvelin.framework.shareearn.v2.response.ProfitResponse;
import com.elvelin.framework.shareearn.v2.response.entity.ProfitEntity;
import com.elvelin.framework.shareearn.v2.response.entity.ProfitInfoEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.JsonUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

/**
 * Screen showing share-earn profit for the current seller, split into day, month and year tabs.
 * The response payload is parked on tabLayout's tag, and tab handlers and clicks read it from
 * there.
 */
public class ProfitInfoActivity extends SuperActivity implements View.OnClickListener {

    private TextView profit;
    private TextView profit_a_title;
    private TextView profit_b_title;
    private TextView profit_a;
    private TextView profit_b;
    private TextView share_count;
    private TextView pay_count;
    private TextView receive_coupon;
    private TextView profit_c;

    private TabLayout tabLayout;

    private UserEntity userEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shareearn_v2_profi_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The params are read and written back unchanged, so this pair has no visible effect.
        AppBarLayout.LayoutParams params1 = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbar.setLayoutParams(params1);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Only the custom view is shown, so the back button, title and option text all come from
        // actionbar_view.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        view.setBackgroundColor(getResources().getColor(R.color.orange_red));
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        actionBar.setCustomView(view, params);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.share_earn_v2_profit_info);
        ((ImageView) findViewById(R.id.actionbar_back)).setImageResource(R.drawable.ico_arrow_left_white);
        ((TextView) findViewById(R.id.actionbar_title)).setTextColor(getResources().getColor(R.color.white));
        findViewById(R.id.option_text).setVisibility(View.VISIBLE);
        findViewById(R.id.option_text).setOnClickListener(this);
        ((TextView) findViewById(R.id.option_text)).setText(R.string.share_earn_v2_profit_info_text);
        ((TextView) findViewById(R.id.option_text)).setTextColor(getResources().getColor(R.color.white));

        profit = (TextView) findViewById(R.id.profit);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        profit_a_title = (TextView) findViewById(R.id.profit_a_title);
        profit_b_title = (TextView) findViewById(R.id.profit_b_title);
        profit_a = (TextView) findViewById(R.id.profit_a);
        profit_b = (TextView) findViewById(R.id.profit_b);
        share_count = (TextView) findViewById(R.id.share_count);
        pay_count = (TextView) findViewById(R.id.pay_count);
        receive_coupon = (TextView) findViewById(R.id.receive_coupon);
        profit_c = (TextView) findViewById(R.id.profit_c);

        tabLayout.addTab(tabLayout.newTab().setText(R.string.share_earn_v2_profit_info_tab_day));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.share_earn_v2_profit_info_tab_month));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.share_earn_v2_profit_info_tab_year));

        // Tabs are added before this listener is attached, so adding them does not call
        // initProfit. At that point the tag is still null anyway.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                initProfit(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The request below reads the seller id from this user, so it must be set before
        // getShareProfitInfo runs.
        userEntity = UserUtils.getUser();
        getShareProfitInfo();
    }

    /**
     * Fetches the profit summary once, when the screen is created. On success it fills the total,
     * stores the data on tabLayout and draws tab 0. On failure it shows the server Message if
     * there is one, otherwise a generic error.
     */
    private void getShareProfitInfo() {
        try {
            showProgressDialog(R.string.loading);
            final JSONObject o = new JSONObject();
            o.put("goodAction", "get_share_profit_info");
            o.put("seller_id", userEntity.getSeller_id());

            final AsyncHttpUtils hu = new AsyncHttpUtils();
            hu.request2(o.toString(), ApiConstants.SELLER_ACTION, ApiConstants.GOODS_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String content, Throwable error) {
                    // The dialog is hidden before parsing, so a parse failure does not leave it
                    // spinning.
                    hideProgressDialog();
                    try {
                        ProfitResponse response = JsonUtils.fromJson(content, ProfitResponse.class);
                        // Only Code "0000" counts as success. A null or empty Code falls through
                        // to the message branches.
                        if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                            SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.money) + response.Data.profit);
                            // Only the first character, the currency sign from R.string.money, is
                            // set to 14 times the scale factor. The amount after it keeps the
                            // view's own size. This assumes the money string is one character
                            // long.
                            builder.setSpan(new AbsoluteSizeSpan((int) (14 * NetworkUtil.getScaleFactor())), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            profit.setText(builder);

                            // This tag is the only store of the response. Both initProfit(int) and
                            // the profit_a/profit_b click branch in onClick cast it back to
                            // ProfitInfoEntity.
                            tabLayout.setTag(response.Data);

                            // This draws the day figures directly, because selecting the first tab
                            // does not fire onTabSelected when it is already selected.
                            initProfit(0);
                        } else if (response != null && !TextUtils.isEmpty(response.Message)) {
                            showToast(response.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a tab position to the matching period entity and its labels. It then always draws the
     * "a" side highlighted, so switching tabs resets any "b" selection. It returns early until
     * data has arrived.
     */
    private void initProfit(int position) {
        if(tabLayout.getTag() == null)
            return;

        ProfitEntity entity = null;
        switch (position) {
            case 0:
                entity = ((ProfitInfoEntity) tabLayout.getTag()).dayProfit;
                profit_a_title.setText(R.string.share_earn_v2_profit_info_profit_day_a);
                profit_b_title.setText(R.string.share_earn_v2_profit_info_profit_day_b);
                profit_b_title.setVisibility(View.VISIBLE);
                profit_b.setVisibility(View.VISIBLE);
                break;
            case 1:
                entity = ((ProfitInfoEntity) tabLayout.getTag()).monthProfit;
                profit_a_title.setText(R.string.share_earn_v2_profit_info_profit_month_a);
                profit_b_title.setText(R.string.share_earn_v2_profit_info_profit_month_b);
                profit_b_title.setVisibility(View.VISIBLE);
                profit_b.setVisibility(View.VISIBLE);
                break;
            case 2:
                entity = ((ProfitInfoEntity) tabLayout.getTag()).yearProfit;
                profit_a_title.setText(R.string.share_earn_v2_profit_info_profit_year_a);
                // The year tab has no "b" figure. INVISIBLE rather than GONE keeps the row layout
                // steady, and profit_b_title keeps the month or day text from the last tab.
                profit_b_title.setVisibility(View.INVISIBLE);
                profit_b.setVisibility(View.INVISIBLE);
                break;
        }

        initProfit(entity, true);
    }

    /**
     * Draws one period. flag true highlights the "a" column and shows the plain counters
     * (share_count, pay_count, receive_coupon, profit_c). flag false highlights "b" and shows the
     * _2 counters instead.
     */
    private void initProfit(ProfitEntity entity, boolean flag) {
        profit_a_title.setTextColor(getResources().getColor(flag ? R.color.orange_red : R.color.black_custom4));
        profit_a.setTextColor(getResources().getColor(flag ? R.color.orange_red : R.color.black_custom4));
        profit_b_title.setTextColor(getResources().getColor(flag ? R.color.black_custom4 : R.color.orange_red));
        profit_b.setTextColor(getResources().getColor(flag ? R.color.black_custom4 : R.color.orange_red));

        // Both columns are written every time, even on the year tab where profit_b is hidden.
        profit_a.setText(getString(R.string.money) + PriceFormatter.format(entity.profit_a));
        profit_b.setText(getString(R.string.money) + PriceFormatter.format(entity.profit_b));

        share_count.setText(getString(R.string.share_earn_v2_profit_info_profit_share_count) + (flag ? entity.share_count : entity.share_count_2));
        // pay_count is a format string with one placeholder. The other labels are plain prefixes
        // with the value appended.
        pay_count.setText(String.format(getString(R.string.share_earn_v2_profit_info_profit_pay_count), String.valueOf(flag ? entity.pay_count : entity.pay_count_2)));
        receive_coupon.setText(getString(R.string.share_earn_v2_profit_info_profit_receive_coupon) + (flag ? entity.receive_coupon : entity.receive_coupon_2));
        profit_c.setText(getString(R.string.share_earn_v2_profit_info_profit_c) + PriceFormatter.format(flag ? entity.profit_c : entity.profit_c_2));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
            case R.id.go:
                finish();
                break;
            case R.id.option_text:
                Intent intent = new Intent(this, MyIncomeWealthFragment.class);
                startActivity(intent);
                break;
            case R.id.profit:
                intent = new Intent(this, ProfitRecordActivity.class);
                startActivity(intent);
                break;
            // Tapping either column redraws the current tab's period with that column highlighted.
            // This reads the tag with no null check, so it depends on data having loaded.
            case R.id.profit_a_title:
            case R.id.profit_a:
            case R.id.profit_b_title:
            case R.id.profit_b:
                ProfitEntity entity = null;
                switch (tabLayout.getSelectedTabPosition()) {
                    case 0:
                        entity = ((ProfitInfoEntity) tabLayout.getTag()).dayProfit;
                        break;
                    case 1:
                        entity = ((ProfitInfoEntity) tabLayout.getTag()).monthProfit;
                        break;
                    case 2:
                        entity = ((ProfitInfoEntity) tabLayout.getTag()).yearProfit;
                        break;
                }
                // flag is true only for the "a" views, so any "b" view selects the _2 counters.
                initProfit(entity, v.getId() == R.id.profit_a_title || v.getId() == R.id.profit_a);
                break;
        }
    }
}
