package com.elvelin.framework.income.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.income.response.NewBuTieResponse;
import com.elvelin.framework.myself.activity.entiy.MyWealthEntry;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.response.MyGuideEntityResponse;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

/**
 * Despite the name this is an Activity. Shows the subsidy totals. Two totals come from the cached
 * user entity, two from an overview request, and one row per subsidy type from a second request.
 */
public class MyIncomeWealthFragment extends SuperActivity implements View.OnClickListener {
    private TextView Available_BT;
    UserEntity userEntity = new UserEntity();
    private TextView Notsettled_BT;
    private TextView Settled_BT;
    private TextView Used_BT;
    private MyWealthEntry myWealthEntry;
    private LinearLayout linera_newbt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weath);
        Toolbar toolbar = this.findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        // Custom title view fills the action bar, so its back button and option text are found
        // with findViewById on the activity.
        ActionBar.LayoutParams p = new ActionBar.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, Gravity.CENTER);
        View mTitleView = this.getLayoutInflater().inflate(R.layout.actionbar_view,
                null);
        getSupportActionBar().setCustomView(mTitleView, p);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ((TextView) findViewById(R.id.actionbar_title)).setText("补贴");
        (findViewById(R.id.actionbar_back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.option_text)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.option_text)).setText(R.string.myself_mingxi);
        ((TextView) findViewById(R.id.option_text)).setOnClickListener(this);
        // Colours are set after the custom view is installed, because the title, back and option
        // views only exist once it is inflated.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.materials_deep_orange_A40)));
        ((TextView) findViewById(R.id.actionbar_title)).setTextColor(getResources().getColor(R.color.white));
        ((ImageView) findViewById(R.id.actionbar_back)).setImageResource(R.drawable.ic_menu_back_red);
        ((TextView) findViewById(R.id.option_text)).setTextColor(getResources().getColor(R.color.white));
        this.initView();
    }

    private void initView() {
        // Must run before the requests below, since both read the seller id from this entity.
        userEntity = UserUtils.getUserEntity();
        Available_BT = findViewById(R.id.Available_BT);
        Notsettled_BT = findViewById(R.id.Notsettled_BT);
        Settled_BT = findViewById(R.id.Settled_BT);
        Used_BT = findViewById(R.id.Used_BT);
        // Available and settled amounts come from locally cached user data, not from the server,
        // so they can be older than the other two figures.
        Available_BT.setText("￥" + NetworkUtil.formatNumber(userEntity.getUsableCommission(), 2));
        Settled_BT.setText("￥" + NetworkUtil.formatNumber(userEntity.getLast_commission(), 2));
        linera_newbt = findViewById(R.id.linera_newbt);

        // Two requests run in parallel. Only the subsidy-type response hides the progress dialog,
        // so the overview result may arrive before or after it closes.
        new OverviewTask().execute();
        getUpdateTaskBT();
        // Shown after both requests start. The asynchronous callbacks that hide it cannot run
        // before this line, because they are delivered on the UI thread.
        showProgressDialog(R.string.loading);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.option_text:
                Intent intent = new Intent(this, MyIncomeWealthListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches frozen and used commission. The result reaches the UI through onPostExecute on the
     * main thread.
     */
    public class OverviewTask extends AsyncTask<String, Integer, String> {
        private String responseJson = null;

        @Override
        protected String doInBackground(String... params) {
            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject json = new JSONObject();
                    json.put("sellerAction", "seller_get_overview");
                    json.put("seller_id", userEntity.getSeller_id());
                    String jsonStr = json.toString();
                    HttpClient2 httpClient = new HttpClient2();
                    // Stays null when the post fails or there is no network. onPostData then
                    // receives null.
                    responseJson = httpClient.post(jsonStr, ApiConstants.SELLER_ACTION_PATH, ApiConstants.SERVER_URL);
                } else {
                    // Reports no network through the application handler, because this runs on a
                    // background thread where toasts cannot be shown directly.
                    MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.networkerr).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseJson;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                onPostData(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void onPostData(String responseJson) {
            MyGuideEntityResponse moverviewResult = JsonUtils.fromJson(responseJson,
                    MyGuideEntityResponse.class);
            // A null or unparsable response shows the data error toast. A response with a
            // non-"0000" code but with data is silently ignored.
            if (moverviewResult == null || moverviewResult.Data == null) {
                MyIncomeWealthFragment.this.showToast(R.string.dataerr); return;
            }
            if (moverviewResult.Code.equals("0000")) {
                MyIncomeWealthFragment.this.Notsettled_BT.setText("￥"
                        + PriceFormatter.format(moverviewResult.Data.frozen_commission));
                MyIncomeWealthFragment.this.Used_BT.setText("￥"
                        + PriceFormatter.format(moverviewResult.Data.used_commission));
            }
        }
    }

    /**
     * Loads the list of subsidy types and appends one row per type under linera_newbt.
     */
    private void getUpdateTaskBT() {
        try {
            AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
            String jsonStr = "";
            JSONObject json = new JSONObject();
            json.put("sellerAction", "get_subsidies_type");
            json.put("seller_id", userEntity.getSeller_id());
            jsonStr = json.toString();
            asyncHttpUtils.request2(jsonStr, ApiConstants.SELLER_ACTION_PATH, ApiConstants.SUBSIDY_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int code, String responseString, Throwable error) {
                    try {
                        handleResponseBT(responseString);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void handleResponseBT(String responseString) {
                    // Hidden first so the dialog closes even when parsing fails or the code is not
                    // "0000".
                    MyIncomeWealthFragment.this.hideProgressDialog();
                    NewBuTieResponse result = JsonUtils.fromJson(responseString, NewBuTieResponse.class);
                    if (result != null && !TextUtils.isEmpty(result.Code) && result.Code.equals("0000")) {
                        // One row per subsidy type
                        for (int i = 0; i < result.Data.size(); i++) {
                            // Rows are appended, never cleared, so calling this twice would
                            // duplicate the list.
                            View view = LayoutInflater.from(MyIncomeWealthFragment.this).inflate(R.layout.activity_wealth_bute_lb, null);
                            TextView bt_title = view.findViewById(R.id.bt_title);
                            TextView bt_value = view.findViewById(R.id.bt_value);
                            bt_title.setText(result.Data.get(i).name);
                            bt_value.setText(result.Data.get(i).amount);
                            linera_newbt.addView(view);
                        }
                    } else if (result != null && !TextUtils.isEmpty(result.Message)) {
                        // A failure with a message is ignored the same way as any other failure.
                        // Nothing is shown to the user.
                        return;
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
