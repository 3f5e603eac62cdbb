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

import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.response.ShopInfoResponse;
import com.elvelin.framework.cashier.v2.response.entity.ShopsEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

/**
 * 店铺信息页面
 */
public class ShopActivity extends SuperActivity implements View.OnClickListener {

    private SimpleDraweeView logo;
    private TextView name;
    private TextView sellername;
    private TextView mobile;
    private TextView telephone;
    private TextView address;

    private UserEntity userEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_shop);

        // Toolbar setup matches SellerDetailActivity: a custom action bar view fills the bar and
        // holds the back button and title.
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbar.setLayoutParams(layoutParams);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(view, params);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.cashier_shop_title);

        logo = findViewById(R.id.logo);
        name = findViewById(R.id.name);
        sellername = findViewById(R.id.sellername);
        mobile = findViewById(R.id.mobile);
        telephone = findViewById(R.id.telephone);
        address = findViewById(R.id.address);

        mobile.setOnClickListener(this);
        telephone.setOnClickListener(this);

        userEntity = UserUtils.getUserEntity();
        // Runs after userEntity is set, because the request reads seller_id from it.
        getShopInfo();
    }

    private void getShopInfo() {
        showProgressDialog(R.string.loading);

        JsonObject json = new JsonObject();
        json.addProperty("RewardTaskAction", "getshopinfo");
        json.addProperty("seller_id", userEntity.seller_id);
        // Needs ShopSession to hold a ShopsEntity already; a null value throws before any request
        // is sent.
        json.addProperty("tsp_shopid", ShopSession.getShop().getValue().shopkeeperid);

        new AsyncHttpUtils().request2(json.toString(), ApiConstants.REWARD_TASK_ACTION, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int code, String result, Throwable error) {
                try {
                    handleResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void handleResponse(String result) throws Exception {
                hideProgressDialog();

                ShopInfoResponse response = JsonUtils.fromJson(result, ShopInfoResponse.class);
                if (response != null && !TextUtils.isEmpty(response.Code) && response.isSuccess()) {
                    ImageLoader2.loadImage(logo, response.Data.logo, 43, 43, true);
                    name.setText(response.Data.name);
                    sellername.setText(response.Data.sellername);
                    mobile.setText(response.Data.mobile);
                    telephone.setText(response.Data.telephone);
                    // Province, city, area and street are joined with no separator, and a null
                    // part shows as the text "null".
                    address.setText(response.Data.provincedes + response.Data.citydes + response.Data.areades + response.Data.address);
                } else if (response != null && !TextUtils.isEmpty(response.Message)) {
                    showToast(response.Message);
                } else {
                    showToast(R.string.requesterror);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The mobile and telephone rows share one dial path, each dialing the text of the view
        // that was tapped.
        switch (view.getId()) {
            case R.id.actionbar_back:
                onBackPressed();
                break;
            case R.id.mobile:
            case R.id.telephone:
                String mobile = ((TextView) view).getText().toString().trim();
                // An empty or blank number is ignored rather than opening the dialer with an empty
                // number.
                if (TextUtils.isEmpty(mobile))
                    return;

                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }
}
