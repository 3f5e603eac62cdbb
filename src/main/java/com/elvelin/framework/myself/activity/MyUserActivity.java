package com.elvelin.framework.myself.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.elvelin.framework.annualmeeting.AuthActivity;
import com.elvelin.framework.annualmeeting.Entity.AuthOpenResponse;
import com.elvelin.framework.annualmeeting.Entity.AuthResponse;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.ui.v2.AddressListActivity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.vip.VipManageActivity;
import com.elvelin.framework.vip.VipRankActivity;
import com.elvelin.framework.welcome.wxqq.activity.UserBandPhoneActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyUserActivity extends SuperActivity implements
        View.OnClickListener {
    private SimpleDraweeView mUsercema;
    private LinearLayout mllyt_user_modpass, mLlyt_setting_accound, lly_shanghu_user, lly_shanghu_user_rz,
            mLlyt_setting_phone, mLlyt_setting_header, mLlyt_setting_usename, mllyt_user_addr,
            lly_tg_user_rz, mllyt_setting_vip, user_level, llytg_user_annualmeeting_auth, llyt_banding_phone;

    private String erwema_str;
    private TextView mUserid, mUsername, mUserphone, usernameshow, shanghu_user_txt, user_level_txt,
            user_status, tg_status, user_annualmeeting_auth_status;
    private ImageView shanghu_user_ewm, shanghu_user_rz, vip_type;


    private UserEntity userEntity = new UserEntity();

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;

            // getAction() is dereferenced directly, so the broadcast must carry an action. The
            // filter registered in onCreate guarantees that for this receiver.
            if (intent.getAction().equals(
                    "com.selberix.asdsellerapk.ACTION_SELLER_BASIC_INFO")) {
                hideProgressDialog();
                // A missing or null "entity" extra is treated as a failed fetch, and the toast
                // shows the sender's "Message" extra instead.
                UserEntity user = intent.hasExtra("entity") ? (UserEntity) intent
                        .getSerializableExtra("entity") : null;
                if (user == null) {
                    String message = intent.getStringExtra("Message");
                    showToast(message);
                } else {
                    // The broadcast entity is used only as a success signal. The displayed data is
                    // reloaded from UserUtils rather than taken from the extra.
                    userEntity = UserUtils.getUserEntity();
                    resetView();
                }
            }
        }
    };

    private void resetView() {
        if (!TextUtils.isEmpty(userEntity.getLogo_url())) {
            ImageLoader2.loadImage(mUsercema, userEntity.getLogo_url(), 56, 56, true);
        }

        // Vip badge priority: vip_type 12 with is_vip 1 shows the yearly badge. Any other positive
        // type with is_vip 1 shows the normal badge. Everything else, including is_vip 1 with type
        // 0, shows the gray badge.
        if (userEntity.is_vip == 1 && userEntity.vip_type == 12) {
            vip_type.setImageResource(R.drawable.vip_year);
        } else if (userEntity.is_vip == 1 && userEntity.vip_type > 0) {
            vip_type.setImageResource(R.drawable.vip);
        } else {
            vip_type.setImageResource(R.drawable.vip_gray);
        }

        // When there is no seller name, both name labels fall back to the mobile number.
        if (!TextUtils.isEmpty(userEntity.seller_name)) {
            mUsername.setText(userEntity.seller_name);
            usernameshow.setText(userEntity.seller_name);
        } else {
            mUsername.setText(userEntity.getMobile());
            usernameshow.setText(userEntity.getMobile());
        }
        mUserid.setText(userEntity.getSeller_id());
        mUserphone.setText(userEntity.getMobile());
        // Without a mobile number the user can only bind a phone. The change-phone and
        // change-password rows are hidden until binding succeeds and resetView runs again.
        if (TextUtils.isEmpty(userEntity.getMobile())) {
            llyt_banding_phone.setVisibility(View.VISIBLE);
            mLlyt_setting_phone.setVisibility(View.GONE);
            mllyt_user_modpass.setVisibility(View.GONE);
        } else {
            llyt_banding_phone.setVisibility(View.GONE);
            mLlyt_setting_phone.setVisibility(View.VISIBLE);
            mllyt_user_modpass.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);

        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);

        // 自定义actionbar
        getSupportActionBar().show();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        View mActionBarView = getLayoutInflater().inflate(
                R.layout.actionbar_view, null);
        mActionBarView
                .setBackgroundResource(R.drawable.dot_white_line_bottom);

        getSupportActionBar().setCustomView(mActionBarView, params);
        getSupportActionBar().setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM);

        ((TextView) findViewById(R.id.actionbar_title))
                .setText(R.string.myself_user);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        initView();
        initEvent();
        // The receiver is registered after initView so the views it touches in resetView already
        // exist. It is unregistered in onDestroy, which keeps the registration balanced with this
        // single onCreate call.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter
                .addAction("com.selberix.asdsellerapk.ACTION_SELLER_BASIC_INFO");
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    private void initEvent() {
        mllyt_user_modpass.setOnClickListener(this);
        mLlyt_setting_header.setOnClickListener(this);
        mLlyt_setting_phone.setOnClickListener(this);
        mllyt_setting_vip.setOnClickListener(this);
        mLlyt_setting_usename.setOnClickListener(this);
        mLlyt_setting_accound.setOnClickListener(this);
        mllyt_user_addr.setOnClickListener(this);
        lly_shanghu_user_rz.setOnClickListener(this);
        lly_tg_user_rz.setOnClickListener(this);
        llytg_user_annualmeeting_auth.setOnClickListener(this);
        mUsercema.setOnClickListener(this);
        shanghu_user_ewm.setOnClickListener(this);
        llyt_banding_phone.setOnClickListener(this);
    }

    private void initView() {
        // The entity is loaded before the view lookups, and resetView must run only after every
        // view it touches has been found.
        userEntity = UserUtils.getUserEntity();
        mllyt_user_modpass = (LinearLayout) findViewById(R.id.llyt_user_modpass);
        mUserid = (TextView) findViewById(R.id.userid);
        mUsername = (TextView) findViewById(R.id.username);
        mUserphone = (TextView) findViewById(R.id.userphone);
        usernameshow = (TextView) findViewById(R.id.usernameshow);
        shanghu_user_txt = (TextView) findViewById(R.id.shanghu_user_txt);
        user_level_txt = (TextView) findViewById(R.id.user_level_txt);
        user_status = (TextView) findViewById(R.id.user_status);
        tg_status = (TextView) findViewById(R.id.tg_status);
        user_annualmeeting_auth_status = (TextView) findViewById(R.id.user_annualmeeting_auth_status);
        mUsercema = (SimpleDraweeView) findViewById(R.id.usercema);
        vip_type = (ImageView) findViewById(R.id.vip_type);
        shanghu_user_rz = (ImageView) findViewById(R.id.shanghu_user_rz);
        shanghu_user_ewm = (ImageView) findViewById(R.id.shanghu_user_ewm);
        mLlyt_setting_header = (LinearLayout) findViewById(R.id.llyt_setting_header);
        mLlyt_setting_phone = (LinearLayout) findViewById(R.id.llyt_setting_phone);
        mllyt_setting_vip = (LinearLayout) findViewById(R.id.llyt_setting_vip);
        mLlyt_setting_usename = (LinearLayout) findViewById(R.id.llyt_setting_usename);
        mLlyt_setting_accound = (LinearLayout) findViewById(R.id.llyt_setting_accound);
        mllyt_user_addr = (LinearLayout) findViewById(R.id.llyt_user_addr);
        lly_shanghu_user = (LinearLayout) findViewById(R.id.lly_shanghu_user);
        lly_shanghu_user_rz = (LinearLayout) findViewById(R.id.lly_shanghu_user_rz);
        lly_tg_user_rz = (LinearLayout) findViewById(R.id.lly_tg_user_rz);
        llytg_user_annualmeeting_auth = findViewById(R.id.llytg_user_annualmeeting_auth);
        user_level = (LinearLayout) findViewById(R.id.user_level);
        llyt_banding_phone = findViewById(R.id.llyt_banding_phone);
        resetView();

        // dt_seller_type defaults to "0", so a missing preference is treated as an ordinary
        // account. is_pass has no default and is compared only for non-"0" types.
        String dt_seller_type = PrefsManager.getInstance().getPreferences()
                .getString("dt_seller_type", "0");
        String is_pass = PrefsManager.getInstance().getPreferences().getString("is_pass", null);
        if (dt_seller_type.equals("0")) {
            shanghu_user_rz.setVisibility(View.GONE);
            user_level_txt.setVisibility(View.GONE);
            shanghu_user_txt.setVisibility(View.GONE);
        } else {
            if (is_pass.equals("0")) {
                shanghu_user_rz
                        .setBackgroundResource(R.drawable.dt_not_verified);
                shanghu_user_txt.setText("未认证");

                user_status.setText("未认证");
            } else {
                shanghu_user_rz.setBackgroundResource(R.drawable.dt_renzhen);
                shanghu_user_txt.setText("已认证");

                user_status.setText("已认证");
            }
        }

        // Account types "0", "3" and "4" fetch their QR url from the server. Type "1" reads the
        // stored "shopurl" instead, and its QR view and erwema_str are set from that right away.
        if (dt_seller_type.equals("0") || dt_seller_type.equals("4")) {
            new ShareUrlTask().execute();
        } else if (dt_seller_type.equals("1")) {
            lly_shanghu_user_rz.setVisibility(View.VISIBLE);
            erwema_str = PrefsManager.getInstance().getPreferences().getString("shopurl", null);
            NetworkUtil.showQrCode(erwema_str, shanghu_user_ewm);
        } else if (dt_seller_type.equals("3")) {
            lly_tg_user_rz.setVisibility(View.VISIBLE);
            new ShareUrlTask().execute();
        }

        // Each account type draws its own level badges. Only type "1" also loads shop details, and
        // the dialog shown here is hidden by ShopDetailsTask when it finishes.
        if (dt_seller_type.equals("0")) { // 普通
            level();
        } else if (dt_seller_type.equals("1")) { // 商户
            level_sh();
            new ShopDetailsTask().execute();
            showProgressDialog(R.string.loading);
        } else if (dt_seller_type.equals("3")) { // 推广
            level_tg();
        } else if (dt_seller_type.equals("4")) { // 销售
            level_xs();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The progress dialog is reopened on every resume, and AuthOpenCheckTask hides it in its
        // result handler. The open check therefore runs again each time the user comes back from a
        // child screen.
        showProgressDialog(R.string.loading);
        new AuthOpenCheckTask().execute();
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before super.onDestroy to match the registration in
        // onCreate. Leaving it registered would leak the activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Intent mIntent;
        switch (v.getId()) {
            case R.id.llyt_banding_phone:
                // Request code 6 makes onActivityResult reload the seller info after the phone is
                // bound.
                startActivityForResult(new Intent(this, UserBandPhoneActivity.class), 6);
                break;
            case R.id.actionbar_back:
                // Result code 2 is returned to the caller whenever the user leaves through the
                // toolbar back button.
                setResult(2);
                finish();
                break;
            case R.id.shanghu_user_ewm:
                Intent intent = new Intent();
                // erwema_str may still be null here if the share url request has not finished or
                // failed.
                intent.putExtra("erwema", erwema_str);
                intent.setClass(getApplicationContext(), MyUserImgActivity.class);
                startActivity(intent);
                break;
            case R.id.usercema:
                // Request code 188 is matched in onActivityResult. A single image is picked and
                // cropped square (1:1) before it is uploaded as the logo.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(com.luck.helper.ImageEngineProvider.get())
                        .selectionMode(PictureConfig.SINGLE)
                        .isPreviewImage(true)
                        .isEnableCrop(true)
                        .withAspectRatio(1, 1)
                        .forResult(188);
                break;
            case R.id.llyt_setting_vip:
                // Existing vip members go to the rank screen. Other users go to the manage screen
                // with isContinue set to false.
                if (userEntity.is_vip == 1) {
                    startActivity(new Intent(this, VipRankActivity.class));
                } else {
                    startActivity(new Intent(this, VipManageActivity.class).putExtra("isContinue", false));
                }
                break;
            case R.id.llyt_setting_usename:
                mIntent = new Intent(getApplicationContext(), ModifyUserNameActivity.class);
                mIntent.putExtra("UserEntity", userEntity);
                mIntent.putExtra("username", mUsername.getText().toString());
                // Request code 2 returns the edited name in the "SellerName" extra, which only
                // updates the label.
                startActivityForResult(mIntent, 2);
                break;

            case R.id.llyt_setting_phone:
                mIntent = new Intent(getApplicationContext(), ModifyPhoneCodeActivity.class);
                mIntent.putExtra("oldPhone", userEntity.getMobile());
                startActivity(mIntent);
                break;
            case R.id.llyt_user_modpass:
                mIntent = new Intent(getApplicationContext(), MySelfModifyPwdCodeActivity.class);
                // Request code 11 triggers a seller info reload once the password flow returns.
                startActivityForResult(mIntent, 11);
                break;

            case R.id.llyt_setting_accound:
                mIntent = new Intent(getApplicationContext(), MySetSQAccountActivity.class);
                mIntent.putExtra("UserEntity", userEntity);
                startActivity(mIntent);
                break;

            case R.id.llyt_user_addr:
                mIntent = new Intent();
                mIntent.putExtra("UserEntity", userEntity);
                mIntent.setClass(getApplicationContext(), AddressListActivity.class);
                startActivityForResult(mIntent, ApiConstants.REQUEST_CODE_ADDRESS);
                break;
            case R.id.llytg_user_annualmeeting_auth:
                // The tag is set only by AuthStatusTask. Until that reply arrives the tag is null
                // and the tap still opens AuthActivity. Once the account is reported as
                // authenticated (tag true), the tap does nothing.
                if (llytg_user_annualmeeting_auth.getTag() == null
                        || (llytg_user_annualmeeting_auth.getTag() instanceof Boolean && !(Boolean) llytg_user_annualmeeting_auth.getTag())) {
                    startActivity(new Intent(this, AuthActivity.class));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The request codes are handled whatever the resultCode is, except 188. For 1, 6 and 11 a
        // reload is started even when the child screen was cancelled.
        switch (requestCode) {

            // For 1 and 11 the reload result arrives later through the ACTION_SELLER_BASIC_INFO
            // broadcast, which hides the dialog.
            case 1:
                CommonTask task = new CommonTask(MaisidiApplication.getContext());
                task.loadSellerBasicInfo();
                showProgressDialog(R.string.loading);
                break;

            case 6: // 绑定手机号
                // initUser starts the same broadcast-based reload, and the receiver hides this
                // dialog.
                showProgressDialog(R.string.loading);
                initUser();
                break;

            case 11:
                CommonTask ctask = new CommonTask(MaisidiApplication.getContext());
                ctask.loadSellerBasicInfo();
                showProgressDialog(R.string.loading);
                break;

            case 2: // 修改名称
                // A cancelled rename returns no data, so the label is left as it was.
                if (data == null) {
                    break;
                }
                String sellerName = data.getStringExtra("SellerName");
                if (!TextUtils.isEmpty(sellerName)) {
                    mUsername.setText(sellerName);
                }
                break;

            case 188:
                // The upload runs only on an OK result with at least one non-null picked item.
                // Otherwise it returns without any dialog or toast.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                List<LocalMedia> ls = PictureSelector.obtainMultipleResult(data);
                if (ls == null || ls.size() == 0 || ls.get(0) == null) return;
                // The picked file is encoded into a string and sent as the "logofile" field by
                // UploadLogoTask.
                String path = NetworkUtil.encodeFile(com.luck.helper.LocalMediaPaths.getPath(ls.get(0)));
                new UploadLogoTask().execute(path);
                break;
        }
    }

    private void level() {
        // Each character of the level string is parsed as one digit and shifted down by one, so
        // "1" maps to level 0 and "0" maps to -1. A string of "120" adds a star, a moon and then a
        // dash, one view per character in order. A non-digit character makes parseInt throw, and
        // nothing here catches it.
        for (int i = 0; i < userEntity.getLeveldis().length(); i++) {

            int level = Integer.parseInt(userEntity.getLeveldis().substring(
                    i, i + 1)) - 1;
            if (i == -1) {
                continue;
            }
            if (level == 0) {
                TextView mTextView = new TextView(this);
                mTextView.setTextSize(3);
                mTextView
                        .setBackgroundResource(R.drawable.user_level_star);
                user_level.addView(mTextView);
            } else if (level == 1) {
                TextView mTextView = new TextView(this);
                mTextView.setTextSize(3);
                mTextView
                        .setBackgroundResource(R.drawable.user_level_moon);
                user_level.addView(mTextView);
            } else if (level == 2) {
                TextView mTextView = new TextView(this);
                mTextView.setTextSize(3);
                mTextView
                        .setBackgroundResource(R.drawable.user_level_sun);
                user_level.addView(mTextView);
            } else if (level == 3) {
                TextView mTextView = new TextView(this);
                mTextView.setTextSize(3);
                mTextView
                        .setBackgroundResource(R.drawable.user_level_crown);
                user_level.addView(mTextView);
            } else if (level == -1) {
                TextView mTextView = new TextView(this);
                mTextView.setTextSize(12);
                mTextView.setText("—");
                user_level.addView(mTextView);
            }
        }
    }

    // 商户
    private void level_sh() {
        // Same digit-per-character walk as level(); only the drawables differ for merchant
        // accounts, and "0" still shows a dash.
        for (int i = 0; i < userEntity.getLeveldis().length(); i++) {
            int level = Integer.parseInt(userEntity.getLeveldis().substring(
                    i, i + 1)) - 1;
            if (i == -1) {
                continue;
            }
            if (level == 0) {
                TextView mTextView = new TextView(this);
                mTextView.setTextSize(3);
                mTextView.setBackgroundResource(R.drawable.heart_seller);
                user_level.addView(mTextView);
            } else if (level == 1) {
                TextView mTextView = new TextView(this);
                mTextView.setTextSize(3);
                mTextView.setBackgroundResource(R.drawable.diamond_seller);
                user_level.addView(mTextView);
            } else if (level == 2) {
                TextView mTextView = new TextView(this);
                mTextView.setTextSize(3);
                mTextView.setBackgroundResource(R.drawable.crown_seller_red);
                user_level.addView(mTextView);
            } else if (level == 3) {
                TextView mTextView = new TextView(this);
                mTextView.setTextSize(3);
                mTextView.setBackgroundResource(R.drawable.user_level_crown);
                user_level.addView(mTextView);
            } else if (level == -1) {
                TextView mTextView = new TextView(this);
                mTextView.setTextSize(12);
                mTextView.setText("—");
                user_level.addView(mTextView);
            }
        }
    }

    // 推广
    private void level_tg() {
        // 进行文字显示
        user_level_txt.setVisibility(View.VISIBLE);
        // The promotion level is matched as a whole string from "1" to "7". Any other value leaves
        // both the badge area and the text unset. Level "1" adds an empty text view with no
        // background.
        if (userEntity.getLeveldis().equals("1")) {
            TextView mTextView = new TextView(this);
            mTextView.setTextSize(12);
            user_level.addView(mTextView);
            user_level_txt.setText("初始认证推广");
        } else if (userEntity.getLeveldis().equals("2")) {
            TextView mTextView = new TextView(this);
            mTextView.setTextSize(3);
            mTextView.setBackgroundResource(R.drawable.iron48);
            user_level.addView(mTextView);
            user_level_txt.setText("铁牌推广");
        } else if (userEntity.getLeveldis().equals("3")) {
            TextView mTextView = new TextView(this);
            mTextView.setTextSize(3);
            mTextView.setBackgroundResource(R.drawable.bronze48);
            user_level.addView(mTextView);
            user_level_txt.setText("铜牌推广");
        } else if (userEntity.getLeveldis().equals("4")) {
            TextView mTextView = new TextView(this);
            mTextView.setTextSize(3);
            mTextView.setBackgroundResource(R.drawable.silver48);
            user_level.addView(mTextView);
            user_level_txt.setText("银牌推广");
        } else if (userEntity.getLeveldis().equals("5")) {
            TextView mTextView = new TextView(this);
            mTextView.setTextSize(3);
            mTextView.setBackgroundResource(R.drawable.gold48);
            user_level.addView(mTextView);
            user_level_txt.setText("金牌推广");
        } else if (userEntity.getLeveldis().equals("6")) {
            TextView mTextView = new TextView(this);
            mTextView.setTextSize(3);
            mTextView.setBackgroundResource(R.drawable.pt48);
            user_level.addView(mTextView);
            user_level_txt.setText("铂金推广");
        } else if (userEntity.getLeveldis().equals("7")) {
            TextView mTextView = new TextView(this);
            mTextView.setTextSize(3);
            mTextView.setBackgroundResource(R.drawable.diamond_48);
            user_level.addView(mTextView);
            user_level_txt.setText("钻石推广");
        }
    }

    /**
     * This task fetches the share url for the seller. On code "0000" its "Data" field is parsed as
     * a JSON string holding "url", which becomes the QR content and is also kept in erwema_str for
     * the enlarged view.
     */
    public class ShareUrlTask extends AsyncTask<String, Void, String> {
        private String result = null;

        @Override
        protected String doInBackground(String... params) {
            try {
                JSONObject json = new JSONObject();
                json.put("addressAction", "get_share_url");
                json.put("seller_id", userEntity.getSeller_id());
                HttpClient2 client = new HttpClient2();
                result = client.post(json.toString(),
                        ApiConstants.ADDRESS_ACTION_URL,
                        ApiConstants.ADDRESS_BASE_URL);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The return value is null when building the JSON fails. onPostExecute then skips
            // parsing and only hides the dialog.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                hideProgressDialog();
                if (result != null) {
                    JSONObject json = new JSONObject(result);
                    String Code = json.getString("Code");
                    // "Message" is read only so that a reply lacking it throws JSONException,
                    // which skips the QR update.
                    json.getString("Message");
                    if (Code.equals("0000")) {
                        JSONObject jsonarr = new JSONObject(json.getString("Data"));

                        erwema_str = jsonarr.getString("url");
                        NetworkUtil.showQrCode(jsonarr.getString("url"),
                                shanghu_user_ewm);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This task loads the merchant shop record. The seller id is sent both as seller_id and as
     * shops_id.
     */
    public class ShopDetailsTask extends AsyncTask<Object, Void, String> {
        @Override
        protected String doInBackground(Object... params) {
            String result = null;
            try {
                JSONObject info = new JSONObject();
                info.put("sellerAction", "get_shops_details");
                info.put("seller_id", userEntity.getSeller_id());
                info.put("shops_id", userEntity.getSeller_id());
                String content = info.toString();

                HttpClient2 client = new HttpClient2();
                result = client.post(content,
                        ApiConstants.SELLER_ACTION_URL,
                        ApiConstants.SELLER_BASE_URL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                showShopResult(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void showShopResult(String result) {
            hideProgressDialog();
            if (result == null) {
                showToast(R.string.dataerr);
            } else {
                try {
                    JSONObject json = new JSONObject(result);
                    String Code = json.getString("Code");
                    if (Code.equals("0000")) {
                        String dataStr = json.getString("Data");
                        // An empty "Data" means nothing has been uploaded yet. Status values 0 to
                        // 3 map to labels, and any other value leaves the label showing the
                        // is_pass text set in initView.
                        if (TextUtils.isEmpty(dataStr)) {
                            user_status.setText("未上传");
                        } else {
                            JSONObject jsonobj = new JSONObject(
                                    json.getString("Data"));
                            String status = jsonobj.getString("status");
                            if (status.equals("0")) {
                                user_status.setText("已上传");
                            } else if (status.equals("1")) {
                                user_status.setText("审核中");
                            } else if (status.equals("2")) {
                                user_status.setText("已认证");
                            } else if (status.equals("3")) {
                                user_status.setText("驳回");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The sales level is matched as a whole string from "1" to "8". Any other value adds no badge.
     */
    private void level_xs() {
        if (userEntity.getLeveldis().equals("1")) {
            TextView mTextView = new TextView(this);
            mTextView.setTextSize(3);
            mTextView.setBackgroundResource(R.drawable.v1_48);
            user_level.addView(mTextView);
        } else if (userEntity.getLeveldis().equals("2")) {
            TextView mTextView = new TextView(this);
            mTextView.setTextSize(3);
            mTextView.setBackgroundResource(R.drawable.v2_48);
            user_level.addView(mTextView);
        } else if (userEntity.getLeveldis().equals("3")) {
            TextView mTextView = new TextView(this);
            mTextView.setTextSize(3);
            mTextView.setBackgroundResource(R.drawable.v3_48);
            user_level.addView(mTextView);
        } else if (userEntity.getLeveldis().equals("4")) {
            TextView mTextView = new TextView(this);
            mTextView.setTextSize(3);
            mTextView.setBackgroundResource(R.drawable.v4_48);
            user_level.addView(mTextView);
        } else if (userEntity.getLeveldis().equals("5")) {
            TextView mTextView = new TextView(this);
            mTextView.setTextSize(3);
            mTextView.setBackgroundResource(R.drawable.v5_48);
            user_level.addView(mTextView);
        } else if (userEntity.getLeveldis().equals("6")) {
            TextView mTextView = new TextView(this);
            mTextView.setTextSize(3);
            mTextView.setBackgroundResource(R.drawable.v6_48);
            user_level.addView(mTextView);
        } else if (userEntity.getLeveldis().equals("7")) {
            TextView mTextView = new TextView(this);
            mTextView.setTextSize(3);
            mTextView.setBackgroundResource(R.drawable.v7_48);
            user_level.addView(mTextView);
        } else if (userEntity.getLeveldis().equals("8")) {
            TextView mTextView = new TextView(this);
            mTextView.setTextSize(3);
            mTextView.setBackgroundResource(R.drawable.v8_48);
            user_level.addView(mTextView);
        }
    }

    /**
     * This task uploads the cropped image as the seller logo. The file name is generated, with a
     * .jpg suffix added.
     */
    public class UploadLogoTask extends AsyncTask<String, Void, String> {

        private String result = null;

        @Override
        protected String doInBackground(String... arg0) {
            try {
                JSONObject json = new JSONObject();
                json.put("UploadAction", "seller_add_logo");
                json.put("seller_id", userEntity.getSeller_id());
                json.put("logoName", NetworkUtil.generateFileName() + ".jpg");
                json.put("logofile", arg0[0]);
                String content = json.toString();
                HttpClient2 client = new HttpClient2();
                result = client.post(content,
                        ApiConstants.UPLOAD_ACTION_URL,
                        ApiConstants.UPLOAD_BASE_URL);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }

        // 在doBackground完成后，此方法能马上执行
        protected void onPostExecute(String result) {
            try {
                handleUploadResponse(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void handleUploadResponse(String result) {
            hideProgressDialog();
            // A null reply or one that cannot be parsed gives a null response and the generic
            // request error toast.
            BaseResponse response = JsonUtils.fromJson(result, BaseResponse.class);
            if (response != null && !TextUtils.isEmpty(response.Code)
                    && response.Code.equals("0000")) {
                showToast(response.Message);
                // On success the seller info is reloaded so that resetView picks up the new logo
                // url through the broadcast.
                initUser();
            } else if (response != null && !TextUtils.isEmpty(response.Message)) {
                showToast(response.Message);
            } else {
                showToast(R.string.requesterror);
            }
        }
    }

    /**
     * This only starts the request. The result comes back through the ACTION_SELLER_BASIC_INFO
     * broadcast, not as a return value.
     */
    private void initUser() {
        CommonTask task = new CommonTask(MaisidiApplication.getContext());
        task.loadSellerBasicInfo();
    }

    /**
     * This task queries whether the annual meeting account is authenticated, with authtype 1. It
     * stores the answer in the row's tag as a Boolean for onClick.
     */
    private class AuthStatusTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            try {
                JSONObject param = new JSONObject();
                param.put("AnnualMeetingAction", "get_elvelin_account");
                param.put("seller_id", userEntity.getSeller_id());
                param.put("authtype", 1);
                HttpClient2 client = new HttpClient2();
                result = client.post(param.toString(), ApiConstants.ANNUAL_MEETING_ACTION_URL, ApiConstants.ANNUAL_MEETING_BASE_URL);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        protected void onPostExecute(String result) {
            try {
                handleAuthResult(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void handleAuthResult(String result) throws Exception {
            hideProgressDialog();
            AuthResponse response = JsonUtils.fromJson(result, AuthResponse.class);
            if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                // response.Data is dereferenced without a check. A success code with no Data
                // throws, and onPostExecute catches it and logs it.
                if (response.Data.is_auth == 1) {
                    llytg_user_annualmeeting_auth.setTag(true);
                    user_annualmeeting_auth_status.setText("已认证");
                } else {
                    llytg_user_annualmeeting_auth.setTag(false);
                    user_annualmeeting_auth_status.setText("未认证");
                }
            } else if (response != null && !TextUtils.isEmpty(response.Message)) {
                showToast(response.Message);
            }
        }
    }

    /**
     * This task checks whether the annual meeting account is open for this seller. Only a positive
     * answer starts AuthStatusTask, so the row stays in its layout default otherwise.
     */
    private class AuthOpenCheckTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            try {
                JSONObject param = new JSONObject();
                param.put("AnnualMeetingAction", "is_elvelin_account_opened");
                param.put("seller_id", userEntity.getSeller_id());
                HttpClient2 client = new HttpClient2();
                result = client.post(param.toString(), ApiConstants.ANNUAL_MEETING_ACTION_URL, ApiConstants.ANNUAL_MEETING_BASE_URL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void onPostExecute(String result) {
            try {
                handleOpenedResult(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void handleOpenedResult(String result) throws Exception {
            hideProgressDialog();
            AuthOpenResponse response = JsonUtils.fromJson(result, AuthOpenResponse.class);
            if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                // The annual meeting row is shown, and its status queried, only when the open
                // check reports 1. The progress dialog is reopened here because hideProgressDialog
                // ran just above and AuthStatusTask hides it again when it finishes.
                if (response.Data.is_auth_opened == 1) {
                    llytg_user_annualmeeting_auth.setVisibility(View.VISIBLE);
                    showProgressDialog(R.string.loading);
                    new AuthStatusTask().execute();
                }
            } else if (response != null && !TextUtils.isEmpty(response.Message)) {
                showToast(response.Message);
            }
        }
    }
}
