package com.elvelin.framework.myshop.my.setting_ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.adapter.SettingPriceAdjustmentAdapter;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.pickshopping.entity.PriceAdjustmentItem;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.HttpClient2;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Lets the seller pick one of three pricing strategies and save it. The chosen code is returned to
 * the caller as the "pricing_strategy" extra.
 */
public class SettingPriceAdjustmentActivity extends SuperActivity implements View.OnClickListener {

    ListView listView;
    ArrayList<PriceAdjustmentItem> list;
    SettingPriceAdjustmentAdapter adapter;
    UserEntity userEntity;
    String pricing_strategy;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.setting_price_adjustment);
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        View mTitleView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(mTitleView, layout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.option_text).setOnClickListener(this);
        findViewById(R.id.option_text).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.actionbar_title)).setText("调价价格策略");
        ((TextView) findViewById(R.id.option_text)).setText("保存");

        // getData must run before initView, because initView copies the list built here into the
        // adapter and preselects the current strategy.
        getData();
        initView();
        addListener();
    }

    private void addListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {//i当前点击的是第i个item
                adapter.check(i);
            }
        });
    }

    /**
     * The codes "0", "1" and "2" are the values sent to the server as pricing_strategy, and they
     * are what the incoming extra is matched against.
     */
    private void getData() {
        list = new ArrayList<>();
        PriceAdjustmentItem item1 = new PriceAdjustmentItem();
        item1.setTitle("售价默认系统建议价");
        item1.setCode("0");
        list.add(item1);
        PriceAdjustmentItem item2 = new PriceAdjustmentItem();
        item2.setTitle("上架商品利润保持不变");
        item2.setCode("1");
        list.add(item2);
        PriceAdjustmentItem item3 = new PriceAdjustmentItem();
        item3.setTitle("上架商品售价保持不变");
        item3.setCode("2");
        list.add(item3);

        Intent intent = getIntent();
        userEntity = (UserEntity) intent.getSerializableExtra("UserEntity");
        pricing_strategy = intent.getStringExtra("pricing_strategy");
    }

    private void initView() {
        listView = findViewById(R.id.setting_price_adjustment_listView);
        adapter = new SettingPriceAdjustmentAdapter(this);
        listView.setAdapter(adapter);
        adapter.getList().addAll(list);
        adapter.notifyDataSetChanged();

        // Preselects the row whose code equals the passed-in strategy. If the extra is empty or
        // matches no code, no row is checked.
        for (int i = 0; i < adapter.getList().size(); i++) {
            String acItem = adapter.getList().get(i).getCode();
            if (!TextUtils.isEmpty(acItem) && !TextUtils.isEmpty(pricing_strategy)) {
                if (pricing_strategy.equals(acItem)) {
                    adapter.check(i);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                this.finish();
                break;
            case R.id.option_text:
                // A separate task is started for every row marked checked. pricing_strategy ends
                // up holding the last one, so the returned extra depends on adapter.check keeping
                // a single selection.
                for (int i = 0; i < adapter.getList().size(); i++) {
                    PriceAdjustmentItem theChecked = adapter.getList().get(i);
                    if (theChecked.checked) {
                        pricing_strategy = theChecked.getCode();
                        new SubmitStrategyTask().execute(pricing_strategy);
                        // Disabling "保存" blocks repeat submissions until onStrategySubmitted
                        // re-enables it.
                        findViewById(R.id.option_text).setEnabled(false);
                    }
                }
                break;
        }
    }

    /**
     * Sends goodAction "set_seller" with the seller id and the chosen strategy code. It returns
     * the raw response, or null when there is no network or an exception occurs.
     */
    public class SubmitStrategyTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return submitStrategy(params);
        }

        @Override
        protected void onPostExecute(String strJson) {
            onStrategySubmitted(strJson);
        }

        protected String submitStrategy(String... params) {
            String result = null;
            try {
                boolean wifi = NetworkUtil.isWifiConnected();
                boolean mobile = NetworkUtil.isMobileConnected();
                if (wifi || mobile) {
                    // Only params[0] is sent, and onClick always passes exactly one code.
                    String items = params[0];
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("goodAction", "set_seller");
                    jsonObject.put("seller_id", userEntity.getSeller_id());
                    jsonObject.put("pricing_strategy", items);

                    String waybillListStr = jsonObject.toString();
                    HttpClient2 client = new HttpClient2();
                    return client.post(waybillListStr, ApiConstants.SELLER_SETTING_ACTION, ApiConstants.SELLER_SETTING_URL);
                } else {
                    showToast("亲，没网络哦");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void onStrategySubmitted(String result) {
            // The button is re-enabled before the response is parsed, so it becomes usable again
            // even if parsing throws.
            findViewById(R.id.option_text).setEnabled(true);
            getSubmitData(result);
        }
    }

    private void getSubmitData(String strJson) {
        try {
            LoadingDialogUtil.dismiss();
            JSONObject jsonRes = new JSONObject(strJson);
            // Only the exact message "成功" counts as success. The result intent carries the
            // strategy that was submitted, for the caller to show.
            if (jsonRes.has("Message") && jsonRes.getString("Message").equals("成功")) {// 提交成功
                MaisidiApplication.getInstance().handler.obtainMessage(0, "修改成功").sendToTarget();
                Intent intent = new Intent();
                intent.putExtra("pricing_strategy", pricing_strategy);
                setResult(RESULT_OK, intent);
                finish();
            } else if (jsonRes.has("Message") && jsonRes.getString("Message").equals("数据错误")) {// 提交失败
                showToast(jsonRes.getString("Message"));
            } else {
                showToast(jsonRes.getString("Message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("保存失败");
        }
    }
}
