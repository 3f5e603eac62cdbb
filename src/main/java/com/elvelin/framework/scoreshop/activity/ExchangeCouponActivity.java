package com.elvelin.framework.scoreshop.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.scoreshop.entry.ScoreShopCouponEntry;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exchanges points for a coupon, sent to the phone number typed in; the coupon comes in as the
 * "ScoreShopCouponEntry" extra.
 */
public class ExchangeCouponActivity extends SuperActivity implements OnClickListener{
    private EditText scoreshop_coupon;
    private Button scoreshop_coupon_btn;
    private String strPhone;
    private TextView scoreshow;
    ScoreShopCouponEntry shopCouponEntry;

    UserEntity userEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scoreshop_exchangecoupon_activity);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        View actionbarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(actionbarView, lp);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.actionbar_title)).setText(R.string.score_exchange_coupon);
        initView();
        initEvent();

    }

    private void initEvent() {
        scoreshop_coupon_btn.setOnClickListener(this);
    }


    private void initView() {
        userEntity = UserUtils.getUserEntity();
        // Must be present: initView reads point from it and the task reads id, so a launch without
        // this extra fails.
        shopCouponEntry = (ScoreShopCouponEntry) getIntent().getSerializableExtra("ScoreShopCouponEntry");

        scoreshop_coupon = (EditText) findViewById(R.id.scoreshop_coupon);
        // The field is pre-filled with the logged-in user's mobile, but the user may change it;
        // only the trimmed field value is sent.
        scoreshop_coupon.setText(userEntity.getMobile());
        scoreshop_coupon_btn = (Button) findViewById(R.id.scoreshop_coupon_btn);

        scoreshow = (TextView) findViewById(R.id.scoreshow);
        scoreshow.setText(shopCouponEntry.point + "积分");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.scoreshop_coupon_btn:
                submit();
                break;
        }
    }


    private void submit() {

        // Held in a field so the background task reads the number captured at submit time.
        strPhone = scoreshop_coupon.getText().toString().trim();

        boolean network = NetworkUtil.isNetworkAvailable();
        boolean isPhone = NetworkUtil.isPhoneNumber(strPhone);

        // The network is checked before the phone format, so offline users see the network error
        // even when the number is invalid.
        if (network) {
            if (isPhone) {
                // Each tap starts a new task; the button is not disabled here, so repeated taps
                // can send repeated exchange requests.
                new CouponExchangeTask().execute();
                showProgressDialog(R.string.loading);
            } else {
                showToast(R.string.phoneerr);
            }
        } else {
            showToast(R.string.networkerr);
        }
    }


    public class CouponExchangeTask extends AsyncTask<String, String, String> {
        /**
         * Stays null when building the JSON fails, and handleResponse then shows the data error
         * toast.
         */
        private String result = null;

        @Override
        protected String doInBackground(String... params) {
            return requestExchange(params);
        }


        @Override
        protected void onPostExecute(String result) {
            deliverResult(result);
        }

        protected String requestExchange(String... params) {
            try {
                JSONObject jsonParam= new JSONObject();
                jsonParam.put("CouponsAction", "exchangecouponslist");
                jsonParam.put("coupons_id", shopCouponEntry.id);
                jsonParam.put("mobile", strPhone);
                jsonParam.put("seller_id",userEntity.getSeller_id());

                String json = jsonParam.toString();

                HttpClient2 client = new HttpClient2();
                // Runs on the background thread; a null return is treated the same as a failed
                // request.
                result = client.post(json,"CouponsExchageMain", ApiConstants.COUPONS_URL);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }

        protected void deliverResult(String result) {
            handleResponse(result);
        }

        private void handleResponse(String result) {
            // Hidden before parsing, so the dialog also closes on null or malformed replies.
            hideProgressDialog();
            JSONObject obj = null;
            try {
                if (result != null) {
                    obj = new JSONObject(result);
                    String code = obj.getString("Code");
                    String msg = obj.getString("Message");

                    // "0000" is the only code treated as success; any other code shows the
                    // server's Message text.
                    if (code.equals("0000")) {
                        new AlertDialog.Builder(ExchangeCouponActivity.this)
                                .setMessage(R.string.scoreshop_coupontoast)
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Result code 1 with the coupon is delivered only after
                                        // the user confirms the dialog, not when the request
                                        // succeeds.
                                        setResult(1,new Intent(getApplicationContext(),ScoreShopExchangeCouponActivity.class).
                                                putExtra("ScoreShopCouponEntry",shopCouponEntry));
                                        finish();
                                    }
                                })
                                .create().show();
                    } else {
                        showToast(msg);
                    }
                } else {
                    showToast(R.string.dataerr);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showToast(R.string.dataerr);
            }
        }
    }

}
