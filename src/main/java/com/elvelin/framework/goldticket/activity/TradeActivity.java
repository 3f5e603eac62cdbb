package com.elvelin.framework.goldticket.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.goldticket.activity.entity.GoldStampEntity;
import com.elvelin.framework.goldticket.activity.entity.PayInfoEntity;
import com.elvelin.framework.goldticket.activity.response.OrderDetailResponse;
import com.elvelin.framework.goldticket.activity.response.PayInfoResponse;
import com.elvelin.framework.goldticket.activity.response.SimpleSellerResponse;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pay.PayActivity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeActivity extends SuperActivity implements View.OnClickListener{

    private GoldStampEntity entity;
    private int type;

    private UserEntity userEntity;
    private PayInfoEntity data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goldticket_trade);

        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View customActionBarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(customActionBarView, lp);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.goldticket_trade);
        findViewById(R.id.actionbar_back).setOnClickListener(this);

        ((TextView) findViewById(R.id.activity_goldticket_amount)).setText(R.string.goldticket_totalamount);
        findViewById(R.id.activity_goldticket_totalamount).setVisibility(View.INVISIBLE);

        findViewById(R.id.goldticket_trade_help).setOnClickListener(this);

        userEntity = UserUtils.getUser();
        entity = (GoldStampEntity) this.getIntent().getSerializableExtra("entity");
        type = getIntent().getIntExtra("type", 0);
        // Without a stamp entity only the generic header is set up and no request is made.
        if (entity == null) {
            return;
        }

        ((TextView) findViewById(R.id.activity_goldticket_no)).setText(getString(R.string.goldticket_no) + entity.goldSpId);
        ((TextView) findViewById(R.id.activity_goldticket_amount)).setText(getString(R.string.goldticket_totalamount) + entity.totalamount);
        // The date strings carry epoch milliseconds between the first "(" and the last ")"; a
        // string without both throws here and stops onCreate before the rest of the screen is
        // filled.
        long begin = Long.parseLong(entity.beginDt.substring(entity.beginDt.indexOf("(") + 1, entity.beginDt.lastIndexOf(")")));
        long end = Long.parseLong(entity.endDt.substring(entity.endDt.indexOf("(") + 1, entity.endDt.lastIndexOf(")")));
        String beginStr = DateUtils.format("yyyy-MM-dd", begin);
        String endStr = DateUtils.format("yyyy-MM-dd", end);
        ((TextView) findViewById(R.id.activity_goldticket_date)).setText(getString(R.string.goldticket_date) + beginStr + "～" + endStr);
        ((ImageView) findViewById(R.id.activity_goldticket_state_icon)).setVisibility(View.VISIBLE);

        // Type 1 means paying an existing order, where the fields are read-only and the order is
        // loaded. Any other type creates a new trade, where the amount and mobile are entered and
        // the charge rules are loaded.
        if (type == 1) {
            ((TextView) findViewById(R.id.actionbar_title)).setText(getString(R.string.goldticket_trade) + "（" + getString(R.string.goldticket_orderdetail_seller1) + "）");
            ((TextView) findViewById(R.id.goldticket_trade_other_role)).setText(getString(R.string.goldticket_orderdetail_seller) + "（" + getString(R.string.goldticket_orderdetail_seller0) + "）");
            findViewById(R.id.goldticket_trade_pay_amount).setEnabled(false);
            findViewById(R.id.goldticket_trade_buyer_mobile).setEnabled(false);
            ((TextView) findViewById(R.id.goldticket_trade_charge_title)).setText(R.string.goldticket_trade_charge0);
            ((TextView) findViewById(R.id.goldticket_trade_order_amount_title)).setText(R.string.goldticket_trade_order_amount0);
            ((Button) findViewById(R.id.goldticket_trade_confirm)).setText(R.string.goldticket_trade_confirm_pay);
            findViewById(R.id.goldticket_trade_cancel).setVisibility(View.VISIBLE);

            showProgressDialog(R.string.loading);
            new LoadOrderDetailTask().execute(new Integer[]{entity.goldSpId});

        } else {
            ((TextView) findViewById(R.id.goldticket_trade_pay_amount)).setHint(R.string.goldticket_trade_pay_amount_hint);
            ((TextView) findViewById(R.id.goldticket_trade_buyer_mobile)).setHint(R.string.goldticket_trade_buyer_mobile_hint);
            ((TextView) findViewById(R.id.actionbar_title)).setText(getString(R.string.goldticket_trade) + "（" + getString(R.string.goldticket_orderdetail_seller0) + "）");
            ((TextView) findViewById(R.id.goldticket_trade_other_role)).setText(getString(R.string.goldticket_orderdetail_seller) + "（" + getString(R.string.goldticket_orderdetail_seller1) + "）");
            findViewById(R.id.goldticket_trade_other).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.goldticket_trade_charge_title)).setText(R.string.goldticket_trade_charge1);
            ((TextView) findViewById(R.id.goldticket_trade_order_amount_title)).setText(R.string.goldticket_trade_order_amount1);
            ((Button) findViewById(R.id.goldticket_trade_confirm)).setText(R.string.goldticket_trade_confirm_trade);
            findViewById(R.id.goldticket_trade_cancel).setVisibility(View.GONE);

            ((EditText) findViewById(R.id.goldticket_trade_pay_amount)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        // An empty or blank field resets both amounts to 0.00 and shows the rate
                        // again. This reads data, so it only works after LoadPayInfoTask has
                        // stored it; before that the exception is caught and printed.
                        if (TextUtils.isEmpty(editable.toString()) || TextUtils.isEmpty(editable.toString().trim())) {
                            ((TextView) findViewById(R.id.goldticket_trade_pay_amount2)).setText("0.00");
                            ((TextView) findViewById(R.id.goldticket_trade_charge)).setText(data.charge_rate + "%");
                            ((TextView) findViewById(R.id.goldticket_trade_order_amount)).setText("0.00");
                            return;
                        }
                        double pay = Double.parseDouble(editable.toString().trim());

                        ((TextView) findViewById(R.id.goldticket_trade_pay_amount2)).setText(PriceFormatter.format(pay));
                        // The charge is a percentage of the entered amount. For example, pay 200
                        // at charge_rate 0.6 gives 1.2, which is raised to min_charge when it is
                        // lower.
                        double charge = pay * data.charge_rate / 100d;
                        if (pay > 0) {
                            charge = charge < data.min_charge ? data.min_charge : charge;
                        } else {
                            // Only a zero amount with handle_charge equal to 1 is charged the
                            // minimum; negative amounts and other zero cases are charged nothing.
                            if (pay == 0 && data.handle_charge == 1) {
                                charge = data.min_charge;
                            } else {
                                charge = 0;
                            }
                        }
                        // The charge is rounded through PriceFormatter before it is shown and
                        // subtracted, so the displayed charge and order amount agree to the cent.
                        charge = Double.parseDouble(PriceFormatter.format(charge));
                        ((TextView) findViewById(R.id.goldticket_trade_charge)).setText(String.valueOf(charge));

                        // The order amount is what remains after the charge. For example, pay 200
                        // with charge 1.2 gives 198.8, and a charge larger than pay makes it
                        // negative.
                        double amount = pay - charge;
                        ((TextView) findViewById(R.id.goldticket_trade_order_amount)).setText(PriceFormatter.format(amount));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            ((EditText) findViewById(R.id.goldticket_trade_buyer_mobile)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // A blank or non-mobile entry hides the counterpart row and clears the buyer
                    // id tag, so setGoldStampPay refuses to submit until a lookup succeeds again.
                    if (TextUtils.isEmpty(editable.toString()) || TextUtils.isEmpty(editable.toString().trim()) || !NetworkUtil.isMobileNumber(editable.toString().trim())) {
                        findViewById(R.id.goldticket_trade_other).setVisibility(View.GONE);
                        findViewById(R.id.goldticket_trade_other_name).setTag(null);
                    } else {
                        // Each valid number starts a separate lookup; if several run, the last one
                        // to finish decides the tag and name that are shown.
                        new QuerySellerTask().execute(new String[]{editable.toString().trim()});
                    }
                }
            });

            showProgressDialog(R.string.loading);
            new LoadPayInfoTask().execute(new String[0]);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.goldticket_trade_cancel:
                showProgressDialog(R.string.loading);
                // The tag holds a Long order id, set by LoadOrderDetailTask after a successful
                // load; the unboxing cast fails if it was never set.
                new CancelOrderTask().execute((long) v.getTag());
                break;
            case R.id.goldticket_trade_confirm:
                if (type == 1) {
                    // In order mode the confirm tag carries the order id and real_amount comes
                    // from the loaded order detail. Both are only filled in after a successful
                    // detail load.
                    startActivity(new Intent(TradeActivity.this, PayActivity.class).putExtra("orderNo", String.valueOf(v.getTag())).putExtra("ordertype", 8).putExtra("pay_amount", real_amount));
                    finish();
                } else {
                    setGoldStampPay();
                }
                break;
            case R.id.goldticket_trade_help:
                Intent intent = new Intent(TradeActivity.this, WebViewActivity.class);
                intent.putExtra("url", "https://help.example/zt/about/jp.html");
                startActivity(intent);
                break;
            default:break;
        }
    }

    /**
     * 确认交易
     */
    private void setGoldStampPay() {
        String amount = ((TextView) findViewById(R.id.goldticket_trade_order_amount)).getText().toString();
        String charge = ((TextView) findViewById(R.id.goldticket_trade_charge)).getText().toString();
        String pay_amount = ((TextView) findViewById(R.id.goldticket_trade_pay_amount2)).getText().toString();
        String mobile = ((TextView) findViewById(R.id.goldticket_trade_buyer_mobile)).getText().toString().trim();

        if (TextUtils.isEmpty(amount) || !isPositiveAmount(amount)) {
            showToast(R.string.goldticket_trade_pay_amount_hint);
            return;
        }
        if (TextUtils.isEmpty(mobile) || !NetworkUtil.isMobileNumber(mobile)) {
            showToast(R.string.goldticket_trade_buyer_mobile_hint);
            return;
        }
        int buyerId = 0;
        // The buyer id is only present when QuerySellerTask found a seller for the current mobile
        // number; 0 means no counterpart has been resolved yet.
        if (findViewById(R.id.goldticket_trade_other_name).getTag() != null) {
            buyerId = (int) findViewById(R.id.goldticket_trade_other_name).getTag();
        }
        if (buyerId == 0) {
            showToast(R.string.nophonetry);
            return;
        }
        showProgressDialog(R.string.loading);
        new SetGoldStampPayTask().execute(buyerId, amount, charge, pay_amount, mobile);
    }

    private boolean isPositiveAmount(String value) {
        try {
            return Double.parseDouble(value.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Looks up the counterpart seller by mobile number and stores their id as the tag of the name
     * view, which is where setGoldStampPay reads it.
     */
    private class QuerySellerTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return requestSellerInfo((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            postSellerResult((String) o);
        }

        /**
         * On a JSONException the result stays null; JsonUtils then gives no usable response, and
         * any error is swallowed in postSellerResult.
         */
        protected String requestSellerInfo(String... strs) {
            String result = null;
            try {
                JSONObject object = new JSONObject();
                object.put("GoldStampAction", "get_simple_seller");
                object.put("seller_id", userEntity.getSeller_id());
                object.put("get_mobile", strs[0]);

                HttpClient2 client = new HttpClient2();
                result = client.request(object.toString(),"GoldStempMain", ApiConstants.SERVICE_URL);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void postSellerResult(String result) {
            super.onPostExecute(result);
            try {
                applySellerInfo(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void applySellerInfo(String result) {

            SimpleSellerResponse response = JsonUtils.parse(result, SimpleSellerResponse.class);
            // Only code "0000" counts as success; any other code shows the server message, if
            // there is one, and leaves the previous lookup state in place.
            if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.trim().equals("0000")) {

                findViewById(R.id.goldticket_trade_other).setVisibility(View.VISIBLE);
                findViewById(R.id.goldticket_trade_other_name).setTag(response.Data.get_sellerId);
                ((TextView) findViewById(R.id.goldticket_trade_other_name)).setText(response.Data.nick_name + "（" + getString(R.string.goldticket_no) + response.Data.get_sellerId + "）");

            } else {
                if (response != null && !TextUtils.isEmpty(response.Message)) {
                    showToast(response.Message);
                }
            }
        }
    }

    /**
     * Submits the trade. Its parameters must follow the order used in setGoldStampPay: buyerId,
     * amount, charge, pay amount, mobile.
     */
    private class SetGoldStampPayTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return requestSetPay(params);
        }

        @Override
        protected void onPostExecute(Object o) {
            postSetPayResult((String) o);
        }

        protected String requestSetPay(Object... params) {
            String result = null;
            try {
                JSONObject object = new JSONObject();
                object.put("GoldStampAction", "set_goldstamp_pay");
                object.put("seller_id", userEntity.getSeller_id());
                object.put("goldStampId", entity.goldSpId);
                object.put("buyerId", params[0]);
                object.put("orderamount", params[1]);
                object.put("charge", params[2]);
                object.put("payamount", params[3]);
                object.put("buyer_mobile", params[4]);

                HttpClient2 client = new HttpClient2();
                result = client.request(object.toString(), "GoldStempMain", ApiConstants.SERVICE_URL);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void postSetPayResult(String result) {
            super.onPostExecute(result);
            try {
                applySetPayResult(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void applySetPayResult(String result) {
            // The dialog is hidden before parsing, so it is closed even when the response is
            // unusable.
            hideProgressDialog();

            BaseResponse response = JsonUtils.parse(result, BaseResponse.class);
            if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.trim().equals("0000")) {

                // Both refresh broadcasts are sent so that either gold ticket list can reload
                // after a new trade.
                sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_GOLD_TICKET_REFRESH0"));
                sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_GOLD_TICKET_REFRESH1"));
                finish();

            } else {
                if (response != null && !TextUtils.isEmpty(response.Message)) {
                    showToast(response.Message);
                }
            }
        }
    }

    /**
     * This is the amount passed to PayActivity in order mode, and it is set only by
     * LoadOrderDetailTask.
     */
    private double real_amount;
    /**
     * Loads the pending order for this stamp in order mode. It fills the read-only fields and tags
     * confirm and cancel with the order id, which onClick needs.
     */
    private class LoadOrderDetailTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return requestOrderDetail((Integer[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            postOrderDetailResult((String) o);
        }

        protected String requestOrderDetail(Integer... integers) {
            String result = null;
            try {
                JSONObject object = new JSONObject();
                object.put("GoldStampAction", "get_goldsporder_buyerinfo");
                object.put("seller_id", userEntity.getSeller_id());
                object.put("goldStampId", integers[0]);

                HttpClient2 client = new HttpClient2();
                result = client.request(object.toString(),"GoldStempMain", ApiConstants.SERVICE_URL);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void postOrderDetailResult(String result) {
            super.onPostExecute(result);
            try {
                applyOrderDetail(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void applyOrderDetail(String result) {
            hideProgressDialog();

            OrderDetailResponse response = JsonUtils.parse(result, OrderDetailResponse.class);
            if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.trim().equals("0000")) {
                findViewById(R.id.goldticket_trade_confirm).setEnabled(true);
                findViewById(R.id.goldticket_trade_cancel).setEnabled(true);

                ((EditText) findViewById(R.id.goldticket_trade_pay_amount)).setText(String.valueOf(response.Data.order_detl.pay_amount));
                ((EditText) findViewById(R.id.goldticket_trade_buyer_mobile)).setText(String.valueOf(response.Data.order_detl.mobile));

                findViewById(R.id.goldticket_trade_other).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.goldticket_trade_other_name)).setText(response.Data.order_detl.trade_nickname + "（" + getString(R.string.goldticket_no) + response.Data.order_detl.tradeId + "）");

                ((TextView) findViewById(R.id.goldticket_trade_pay_amount2)).setText(String.valueOf(response.Data.order_detl.pay_amount));
                ((TextView) findViewById(R.id.goldticket_trade_charge)).setText(String.valueOf(response.Data.order_detl.charge));
                real_amount = response.Data.order_detl.real_amount;
                ((TextView) findViewById(R.id.goldticket_trade_order_amount)).setText(String.valueOf(response.Data.order_detl.real_amount));

                // Both buttons receive the same order id as a Long, because onClick unboxes the
                // cancel tag as a long.
                findViewById(R.id.goldticket_trade_confirm).setTag(Long.valueOf(response.Data.order_detl.orderId));
                findViewById(R.id.goldticket_trade_cancel).setTag(Long.valueOf(response.Data.order_detl.orderId));

            } else {
                if (response != null && !TextUtils.isEmpty(response.Message)) {
                    showToast(response.Message);
                }
            }
        }
    }

    /**
     * Cancels the loaded order. The id is kept in a field so that, after success, the screen can
     * open that order's detail page.
     */
    private class CancelOrderTask extends AsyncTask {

        private long orderId;

        @Override
        protected Object doInBackground(Object[] params) {
            return requestCancel(params);
        }

        @Override
        protected void onPostExecute(Object o) {
            postCancelResult((String) o);
        }

        protected String requestCancel(Object... params) {
            String result = null;
            // The parameter must be a boxed Long; the cast throws for any other type.
            orderId = (long) params[0];
            try {
                JSONObject object = new JSONObject();
                object.put("GoldStampAction", "cancle_goldsporder");
                object.put("seller_id", userEntity.getSeller_id());
                object.put("goldstampOrderId", params[0]);

                HttpClient2 client = new HttpClient2();
                result = client.request(object.toString(), "GoldStempMain", ApiConstants.SERVICE_URL);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void postCancelResult(String result) {
            super.onPostExecute(result);
            try {
                applyCancelResult(orderId, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void applyCancelResult(long id, String result) {
            hideProgressDialog();
            BaseResponse response = JsonUtils.parse(result, BaseResponse.class);
            if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.trim().equals("0000")) {

                // Only the second list is refreshed after a cancel, unlike a new trade, which
                // refreshes both.
                sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_GOLD_TICKET_REFRESH1"));

                startActivity(new Intent(TradeActivity.this, OrderDetailActivity.class).putExtra("orderId", String.valueOf(id)));
                finish();

            } else {
                if (response != null && !TextUtils.isEmpty(response.Message)) {
                    showToast(response.Message);
                }
            }
        }
    }

    /**
     * Loads the charge rules for trade mode. Until this succeeds, data is null and the inputs and
     * buttons stay in their layout-defined state.
     */
    private class LoadPayInfoTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return requestPayInfo((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            postPayInfoResult((String) o);
        }

        protected String requestPayInfo(String... strings) {
            String result = null;
            try {
                JSONObject object = new JSONObject();
                object.put("GoldStampAction", "get_goldstamp_payinfo");
                object.put("seller_id", userEntity.getSeller_id());

                HttpClient2 client = new HttpClient2();
                result = client.request(object.toString(), "GoldStempMain", ApiConstants.SERVICE_URL);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void postPayInfoResult(String result) {
            super.onPostExecute(result);
            try {
                applyPayInfo(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void applyPayInfo(String result) {
            hideProgressDialog();
            PayInfoResponse response = JsonUtils.parse(result, PayInfoResponse.class);
            if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.trim().equals("0000")) {

                // The response is stored before the controls are enabled, so the amount watcher
                // has data by the time the user can type.
                data = response.Data;
                findViewById(R.id.goldticket_trade_pay_amount).setEnabled(true);
                findViewById(R.id.goldticket_trade_buyer_mobile).setEnabled(true);
                findViewById(R.id.goldticket_trade_confirm).setEnabled(true);
                findViewById(R.id.goldticket_trade_cancel).setEnabled(true);

                ((TextView) findViewById(R.id.goldticket_trade_charge)).setText(data.charge_rate + "%");

            } else {
                if (response != null && !TextUtils.isEmpty(response.Message)) {
                    showToast(response.Message);
                }
            }
        }
    }

}
