package com.elvelin.framework.cashier;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.response.ShopCodeResponse;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.BitmapUtils;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.FileUriUtil;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.QrCodeUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

import java.io.File;

/**
 * 收银码主页
 */
public class CodeActivity extends SuperActivity implements View.OnClickListener {

    private TextView seller_id;
    private TextView seller_name;
    private TextView shopname;
    private ImageView code;

    private UserEntity userEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_code);

        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        toolbar.setLayoutParams((AppBarLayout.LayoutParams) toolbar.getLayoutParams());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View actionBarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        actionBarView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams actionbarLayout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(actionBarView, actionbarLayout);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.cashier_code_title);

        seller_id = findViewById(R.id.seller_id);
        seller_name = findViewById(R.id.seller_name);
        shopname = findViewById(R.id.shopname);
        code = findViewById(R.id.code);

        userEntity = UserUtils.getUserEntity();
        // seller_id is wrapped with String.valueOf because the format string takes a string
        // argument.
        seller_id.setText(String.format(getString(R.string.cashier_code_no), String.valueOf(userEntity.seller_id)));
        seller_name.setText(String.format(getString(R.string.cashier_code_cashier), userEntity.seller_name));
        shopname.setText(userEntity.shopname);

        payment_code();
    }

    private void payment_code() {
        showProgressDialog(R.string.loading);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("RewardTaskAction", "payment_code");

        jsonObject.addProperty("seller_id", userEntity.seller_id);
        jsonObject.addProperty("store_id", userEntity.shopid);
        jsonObject.addProperty("sec_merchant_id", userEntity.payclientid);
        // The response listener updates views, so it expects to be called back on the main thread.
        new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.REWARD_TASK_ACTION, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String response, Throwable ex) {
                try {
                    parseShopCodeResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void parseShopCodeResponse(String response) throws Exception {
                // The dialog is hidden first so it closes even if parsing or drawing the code
                // throws below.
                hideProgressDialog();
                ShopCodeResponse shopCodeResponse = JsonUtils.fromJson(response, ShopCodeResponse.class);
                if (shopCodeResponse != null && !TextUtils.isEmpty(shopCodeResponse.Code) && shopCodeResponse.isSuccess()) {
                    // The code side is 245 density-scaled pixels; at density 2 it is 490.
                    int codeSize = (int) (NetworkUtil.getDensity() * 245);
                    Bitmap codeBitmap = QrCodeUtils.createQrCode(shopCodeResponse.Data.payment_code_url, codeSize);
                    Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
                    Bitmap bitmap = QrCodeUtils.addLogo(codeBitmap, logoBitmap);
                    CodeActivity.this.code.setImageBitmap(bitmap);
                } else {
                    if (shopCodeResponse != null && !TextUtils.isEmpty(shopCodeResponse.Message)) {
                        showToast(shopCodeResponse.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                onBackPressed();
                break;
            case R.id.collect:
                startActivity(new Intent(getApplicationContext(), CollectActivity.class));
                break;

            case R.id.save:
                save();
                break;
        }
    }

    /**
     * 保存到相册
     */
    private void save() {
        try {
            // The second-resolution timestamp gives each save its own name, but two saves in the
            // same second would share one file path.
            String timeNow = DateUtils.formatDate("yyyyMMdd_HHmmss", System.currentTimeMillis());
            String saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "IMG_" + timeNow + ".jpg";
            // If the code request failed, the ImageView may hold no bitmap; the cast then throws
            // and the catch shows an error message, so nothing is saved.
            boolean result = BitmapUtils.saveBitmap(((BitmapDrawable) code.getDrawable()).getBitmap(), saved);
            if (result) {
                // The scan broadcast makes the new file show up in the gallery; it is only sent
                // when the bitmap was written.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileUriUtil.getUri(new File(saved))));
                showToast(getString(R.string.save_success) + saved);
            } else {
                showToast(R.string.save_err);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.save_err);
        }
    }

}
