package com.elvelin.framework.cashier;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.response.ShopCodeResponse;
import com.elvelin.framework.cashier.response.entity.ShopInfodyEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

/**
 * 营业员信息页面
 */
public class SellerDetailActivity extends SuperActivity {

    @BindView(R.id.actionbar_title)
    TextView actionbar_title;

    @BindView(R.id.sellername)
    TextView sellername;
    @BindView(R.id.shopname)
    TextView shopname;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.day_amount)
    TextView day_amount;
    @BindView(R.id.month_amount)
    TextView month_amount;
    @BindView(R.id.day_count)
    TextView day_count;
    @BindView(R.id.month_count)
    TextView month_count;

    private UserEntity userEntity;

    private ShopInfodyEntity entity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_seller_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbar.setLayoutParams(layoutParams);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(view, params);

        ButterKnife.bind(this);

        actionbar_title.setText(R.string.cashier_seller_detail_title);

        userEntity = UserUtils.getUserEntity();

        // The caller must put a ShopInfodyEntity under "entity"; without it the field reads below
        // throw a NullPointerException.
        entity = (ShopInfodyEntity) getIntent().getSerializableExtra("entity");

        sellername.setText(entity.sellername);
        shopname.setText(entity.shopname);
        mobile.setText(entity.mobile);
        day_amount.setText(entity.income);
        month_amount.setText(entity.monthlyincome);

        // The same count format string is used for the daily and monthly sales numbers, so it must
        // take exactly one argument.
        day_count.setText(String.format(getString(R.string.cashier_seller_detail_count), entity.salesnum));
        month_count.setText(String.format(getString(R.string.cashier_seller_detail_count), entity.monthlynum));
    }

    /**
     * Refreshes the four sales figures from the server, overwriting the values first shown from
     * the intent entity.
     */
    private void payment_code() {

        showProgressDialog(R.string.loading);

        JsonObject json = new JsonObject();
        json.addProperty("RewardTaskAction", "payment_code");
        json.addProperty("seller_id", entity.sellerid);
        json.addProperty("store_id", entity.shopid);
        json.addProperty("sec_merchant_id", entity.payclientid);

        new AsyncHttpUtils().request2(json.toString(), ApiConstants.REWARD_TASK_ACTION, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int code, String result, Throwable error) {
                // Any exception while parsing or updating views is only printed, so the page keeps
                // the values it had before.
                try {
                    handleResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void handleResponse(String result) throws Exception {
                // The dialog is hidden before parsing so that a parse failure cannot leave it
                // showing.
                hideProgressDialog();

                ShopCodeResponse response = JsonUtils.fromJson(result, ShopCodeResponse.class);
                // Success needs a non-null response, a non-empty Code and isSuccess(); otherwise
                // the server Message is shown if present, else a generic error.
                if (response != null && !TextUtils.isEmpty(response.Code) && response.isSuccess()) {
                    day_amount.setText(response.Data.day_amount);
                    month_amount.setText(response.Data.month_amount);

                    day_count.setText(String.format(getString(R.string.cashier_seller_detail_count), response.Data.day_count));
                    month_count.setText(String.format(getString(R.string.cashier_seller_detail_count), response.Data.month_count));
                } else if (response != null && !TextUtils.isEmpty(response.Message)) {
                    showToast(response.Message);
                } else {
                    showToast(R.string.requesterror);
                }
            }
        });

    }

    @OnClick(R.id.actionbar_back)
    public void actionbar_back() {
        onBackPressed();
    }

    @OnClick(R.id.mobile)
    public void mobile() {
        // The number is read back from the view, so it dials whatever text is displayed, trimmed;
        // an empty field does nothing.
        String mobile = this.mobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile))
            return;

        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        // NEW_TASK starts the dialer as a separate task rather than stacking it on this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.steam)
    public void steam() {
        // Passes the same entity on to StreamActivity under the same "entity" key.
        startActivity(new Intent(this, StreamActivity.class).putExtra("entity", entity));
    }
}
