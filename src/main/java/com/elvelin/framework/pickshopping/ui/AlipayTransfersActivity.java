package com.elvelin.framework.pickshopping.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.entity.AddressEntity;
import com.elvelin.framework.pickshopping.response.AlipayTransferResponse;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

//支付宝转账
public class AlipayTransfersActivity extends SuperActivity implements View.OnClickListener {
    private TextView order_confirm, order_time, order_alipaytr, order_finish;
    private TextView order_copy;
    private LinearLayout copy_llyiner;
    private Button submit_orderno;
    private TextView order_amount, order_name, order_times, useraccount;
    private EditText zzorderno;
    private String resultStr, OrderNo, out_trade_no, total_fee, wxprepay_id, totalScore;
    private String zzorder_no;
    private TextView tixian_fours;
    UserEntity userEntity;
    AddressEntity addressEntity;
    AlipayTransferResponse entityResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_alipay_transfers);

        Toolbar tb = (Toolbar) this.findViewById(com.luck.picture.lib.R.id.toolbar);
        this.setSupportActionBar(tb);
        this.getSupportActionBar().show();

        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View mActionBarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        this.getSupportActionBar().setCustomView(mActionBarView, lp);
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        this.findViewById(R.id.actionbar_back).setOnClickListener(this);
        //修改标题文字
        ((TextView) this.findViewById(R.id.actionbar_title)).setText("支付宝转账");
        this.findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
        this.findViewById(R.id.option_icon).setOnClickListener(this);
        ((ImageView) this.findViewById(R.id.option_icon)).setImageResource(R.drawable.ico_wh);
        initView();
        initEvent();
    }

    private void initEvent() {
        copy_llyiner.setOnClickListener(this);
        submit_orderno.setOnClickListener(this);
    }

    private void initView() {
        userEntity = UserUtils.getUser();
        order_confirm = (TextView) findViewById(R.id.order_confirm);
        order_time = (TextView) findViewById(R.id.order_time);
        order_alipaytr = (TextView) findViewById(R.id.order_alipaytr);
        order_finish = (TextView) findViewById(R.id.order_finish);
        order_amount = (TextView) findViewById(R.id.order_amount);
        order_name = (TextView) findViewById(R.id.order_name);
        order_times = (TextView) findViewById(R.id.order_times);
        useraccount = (TextView) findViewById(R.id.useraccount);
        zzorderno = (EditText) findViewById(R.id.zzorderno);
        order_copy = (TextView) findViewById(R.id.order_copy);
        submit_orderno = (Button) findViewById(R.id.submit_orderno);
        tixian_fours = (TextView) findViewById(R.id.tixian_fours);
        // Fills the fixed placeholder text into the tixian_fours string resource.
        tixian_fours.setText(String.format(getString(R.string.tixian_fours), "000-00000000"));
        copy_llyiner = (LinearLayout) findViewById(R.id.copy_llyiner);

        resultStr = getIntent().getStringExtra("Result");
        OrderNo = getIntent().getStringExtra("OrderNo");
        out_trade_no = getIntent().getStringExtra("out_trade_no");
        total_fee = getIntent().getStringExtra("total_fee");
        wxprepay_id = getIntent().getStringExtra("wxprepay_id");
        totalScore = getIntent().getStringExtra("totalScore");
        addressEntity = (AddressEntity) getIntent().getSerializableExtra("AddressEntity");

        // If "Result" does not parse or has no Data, every view keeps its layout default.
        // Otherwise operaters needs at least three entries: 0 gives the confirm step name and
        // time, 1 the transfer step and 2 the finish step.
        entityResponse = JsonUtils.fromJson(resultStr, AlipayTransferResponse.class);
        if (entityResponse != null && entityResponse.Data != null) {
            order_confirm.setText(entityResponse.Data.operaters.get(0).name);
            order_time.setText(entityResponse.Data.operaters.get(0).datetime);
            order_alipaytr.setText(entityResponse.Data.operaters.get(1).name);
            order_finish.setText(entityResponse.Data.operaters.get(2).name);

            // Appending "" turns numbers into text and shows a null field as the text "null".
            order_amount.setText(entityResponse.Data.transfer_amount + "");
            order_name.setText(entityResponse.Data.goodDesc + "");
            order_times.setText(entityResponse.Data.order_time + "");
            useraccount.setText(entityResponse.Data.ali_seller_email + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.option_icon:
                // The help icon only opens a page when desc_url is present; otherwise the tap does
                // nothing.
                if (entityResponse == null || entityResponse.Data == null || TextUtils.isEmpty(entityResponse.Data.desc_url)) {
                    return;
                }
                startActivity(new Intent(getApplicationContext(), WebViewActivity.class).putExtra("url", entityResponse.Data.desc_url));
                break;
            case R.id.actionbar_back:
                // Back does not just close. It reopens PayDetailActivity with the same order
                // extras and a cancel pay state, so the user lands back on the payment details.
                Intent toorderIntent = new Intent(getApplicationContext(), PayDetailActivity.class);
                toorderIntent.putExtra("UserEntity", userEntity);
                toorderIntent.putExtra("order_no", out_trade_no);
                toorderIntent.putExtra("orderNo", OrderNo);
                toorderIntent.putExtra("total_fee", total_fee);
                toorderIntent.putExtra("AddressEntity", addressEntity);
                toorderIntent.putExtra("PayState", "com.selberix.asdsellerapk.ACTION_CANCEL");
                toorderIntent.putExtra("wxprepay_id", wxprepay_id);
                toorderIntent.putExtra("totalScore", totalScore);
                startActivity(toorderIntent);
                finish();
                break;
            case R.id.copy_llyiner:
                // 复制收款支付宝账号
                PriceFormatter.copyToClipboard(AlipayTransfersActivity.this, useraccount.getText().toString());
                break;
            case R.id.submit_orderno:
                submit();
                break;
        }
    }

    private void submit() {
        // The typed number is read here on the UI thread, because the background task reads it
        // from this field.
        zzorder_no = zzorderno.getText().toString();
        showProgressDialog(R.string.loading);
        new SubmitTask().execute();
    }

    public class SubmitTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... arg0) {
            return requestTransfer(arg0);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        protected String requestTransfer(String... arg0) {
            String json = null;
            try {
                // The request goes out if either network check passes.
                boolean networkAvailable = NetworkUtil.isConnected();
                boolean mobileNetworkAvailable = NetworkUtil.isNetworkAvailable();
                if (networkAvailable || mobileNetworkAvailable) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("AliTransferAction", "set_alitransfer_order");
                    jsonObject.put("orderNo", OrderNo);
                    jsonObject.put("seller_id", userEntity.getSeller_id());
                    jsonObject.put("ali_tradeNo", zzorder_no);
                    String param = jsonObject.toString();
                    HttpClient2 httpclient2 = new HttpClient2();
                    // json stays null when there is no network or any exception, and the result
                    // step then reports that as a failed submit.
                    json = httpclient2.request(param, ApiConstants.ALI_TRANSFER_ENDPOINT, ApiConstants.ALI_TRANSFER_BASE_URL);
                } else {
                    showToast("请打开网络连接");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }

        /**
         * Exceptions are swallowed so a bad response cannot crash the screen.
         */
        protected void handleResult(String result) {
            try {
                getAlipayTransferData(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getAlipayTransferData(String result) {
        // The dialog is hidden before any check, so every outcome, even an empty one, clears it.
        hideProgressDialog();
        if (TextUtils.isEmpty(result)) {
            showToast("提交转账订单号失败");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getString throws if Code or Message is missing; the catch below then ends the step
            // with no toast.
            String Code = jsonObject.getString("Code");
            String Message = jsonObject.getString("Message");
            // Only "0000" counts as success. The raw result and OrderNo go to the success screen,
            // and this screen closes so back does not return to it.
            if (Code.equals("0000")) {
                startActivity(new Intent(this, AlipayTransferSuccessActivity.class).putExtra("Result", result).putExtra("OrderNo", OrderNo));
                finish();
            } else {
                showToast(Message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
