package com.elvelin.framework.myself.wallet.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.income.activity.MyIncomeWealthFragment;
import com.elvelin.framework.income.activity.MyIncomeYingShouFragment;
import com.elvelin.framework.myred.activity.MyRedFirstActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.guide.activity.MySelfGuideActivity;
import com.elvelin.framework.myself.wallet.util.DemoView;
import com.elvelin.framework.myself.wallet.util.YuEView;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.HttpClient2;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MySelfWalletYuEActivity extends SuperActivity implements View.OnClickListener {
    UserEntity userEntity = new UserEntity();
    private TextView nomonery;
    private TextView usemonery;
    private YuEView yecircle;
    private int mSelected = 0;
    private Button Wallet_quickmoney;
    private LinearLayout llyt_yshou;
    private LinearLayout llyt_butie;
    private LinearLayout llyt_zs;
    private LinearLayout llyt_redwallet;
    private DemoView[] mCharts;
    private TextView butie_txt;
    private TextView yshoy_txt;
    private TextView zs_txt;
    private TextView redwallet_txt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charts);
        // This toolbar id comes from the picture-selector library's resources rather than from
        // this app's own R, so the activity_charts layout must use that same id.
        Toolbar bar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(bar);
        getSupportActionBar().show();
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(view, layoutParams);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        TextView mytitle = (TextView) findViewById(R.id.actionbar_title);
        mytitle.setText(R.string.balance);
        // initView must run before initEvent, because initEvent attaches listeners to the views
        // that initView looks up. If a JSONException escapes partway through, the lookups have
        // already finished, so the listeners can still be attached.
        try {
            this.initView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.initEvent();
    }

    //绑定控件的单击事件
    private void initEvent() {
        Wallet_quickmoney.setOnClickListener(this);
        llyt_yshou.setOnClickListener(this);
        llyt_butie.setOnClickListener(this);
        llyt_zs.setOnClickListener(this);
        llyt_redwallet.setOnClickListener(this);

    }

    /* 初始化布局控件 */
    private void initView() throws JSONException {
        userEntity = UserUtils.getUserEntity();
        yecircle = (YuEView) findViewById(R.id.yecircle);
        nomonery = (TextView) findViewById(R.id.nomonery);
        usemonery = (TextView) findViewById(R.id.usemonery);
        yshoy_txt = (TextView) findViewById(R.id.yshoy_txt);
        butie_txt = (TextView) findViewById(R.id.butie_txt);
        zs_txt = (TextView) findViewById(R.id.zs_txt);
        redwallet_txt = (TextView) findViewById(R.id.redwallet_txt);
        Wallet_quickmoney = (Button) findViewById(R.id.Wallet_quickmoney);
        llyt_yshou = (LinearLayout) findViewById(R.id.llyt_yshou);
        llyt_butie = (LinearLayout) findViewById(R.id.llyt_butie);
        llyt_zs = (LinearLayout) findViewById(R.id.llyt_zs);
        llyt_redwallet = (LinearLayout) findViewById(R.id.llyt_redwallet);
        //设置数据
        String json = getIntent().getStringExtra("json");
        if (!TextUtils.isEmpty(json)) {
            JSONObject user_wallet = new JSONObject(json);
            // The wallet figures arrive as a JSON string in the "json" extra. When that extra is
            // absent or empty, every text view keeps its layout default and the ring is never
            // drawn.
            nomonery.setText("￥" + NetworkUtil.formatDecimal(user_wallet.getString("no_ettlement"), 2));
            yshoy_txt.setText("可使用￥" + NetworkUtil.formatDecimal(user_wallet.getString("revenue_amount"), 2));
            butie_txt.setText("可使用￥" + NetworkUtil.formatDecimal(user_wallet.getString("subsidies_amount"), 2));
            zs_txt.setText("可使用￥" + NetworkUtil.formatDecimal(user_wallet.getString("giving_amount"), 2));
            usemonery.setText("￥" + NetworkUtil.formatDecimal(user_wallet.getString("used_balance"), 2));
            redwallet_txt.setText("可用余额￥" + NetworkUtil.formatDecimal(user_wallet.getString("red_amount"), 2));
            // The chart values are parsed from the raw strings, not from the formatted text. A
            // missing key makes getString throw JSONException, which onCreate catches, leaving the
            // views that are set later unfilled. A value that is not a number makes Double.valueOf
            // throw NumberFormatException, which nothing here catches.
            Double svenueAmount = Double.valueOf(user_wallet.getString("revenue_amount"));
            Double gatheringAmount = Double.valueOf(user_wallet.getString("subsidies_amount"));
            Double givingAmount = Double.valueOf(user_wallet.getString("giving_amount"));
            Double redAmount = Double.valueOf(user_wallet.getString("red_amount"));
            //总和
            Double total = svenueAmount + gatheringAmount + givingAmount + redAmount;
            // Scales each of the four balances into a percentage of their sum, so the four ring
            // segments always add up to 100. For example, with amounts 30, 10, 10 and 0, quan is 2
            // and the segments are 60, 20, 20 and 0. If all four amounts are zero, every segment
            // is zero.
            Double quan = total == 0 ? 0d : 100 / (svenueAmount + gatheringAmount + givingAmount + redAmount);
            //赋值
            yecircle.chartRender(NetworkUtil.formatDecimal(String.valueOf(total), 2));
            yecircle.chartDataSet("0", svenueAmount * quan, Color.rgb(255, 152, 19),//yellow
                    "1", gatheringAmount * quan, Color.rgb(37, 145, 245),//light blue
                    "2", givingAmount * quan, Color.rgb(9, 221, 154),//green
                    "3", redAmount * quan, Color.rgb(255, 23, 50));//light red
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.Wallet_quickmoney://快速转现
                Intent intent = new Intent(getApplicationContext(), MySelfGuideActivity.class);
                // The user entity loaded in initView is handed on as an extra, so UserEntity must
                // stay serializable or parcelable for putExtra to accept it.
                intent.putExtra("UserEntity", userEntity);
                this.startActivity(intent);
                break;
            case R.id.llyt_yshou: //营收
                startActivity(new Intent(getApplicationContext(), MyIncomeYingShouFragment.class));
                break;
            case R.id.llyt_butie://补贴
                startActivity(new Intent(getApplicationContext(), MyIncomeWealthFragment.class));
                break;
            case R.id.llyt_zs://赠送
                startActivity(new Intent(getApplicationContext(), GiveAccountActivity.class));
                break;
            case R.id.llyt_redwallet://红包
                // The dialog opened here is closed in applyWalletRedLoad. Each tap starts a
                // separate request, and nothing prevents several from running at once.
                showProgressDialog(R.string.loading);
                new RedWalletTask().execute(new String[0]);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 reloads the wallet from the server. Nothing in this class starts an
        // activity with code 1. The red packet screen is started with code 2, which falls through
        // here and triggers no reload.
        switch (requestCode) {
            case 1:
                showProgressDialog(R.string.loading);
                new WalletLoadTask().execute(new String[0]);
                break;
        }
    }

    public class WalletLoadTask extends AsyncTask {
        private String result = null;

        @Override
        protected Object doInBackground(Object[] params) {
            // Raw AsyncTask: the execute arguments arrive as Object[]. The cast only works because
            // callers pass a String[].
            return this.loadMywallet((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            this.walletLoad((String) result);
        }

        protected String loadMywallet(String... params) {
            //net
            HttpClient2 httpClient;
            String jsonStr = null;
            try {
                // With no network, a message is posted to the application handler, and result
                // stays null. The post-execute step then shows the data error toast as well.
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject jObject = new JSONObject();
                    jObject.put("sellerAction", "get_my_wallet");
                    jObject.put("seller_id", userEntity.getSeller_id());
                    jObject.put("type", "1");

                    jsonStr = jObject.toString();
                    httpClient = new HttpClient2();
                    result = httpClient.post(jsonStr, ApiConstants.SELLER_ACTION_PATH,
                            ApiConstants.SERVER_URL);

                } else {
                    MaisidiApplication.getInstance().handler
                            .obtainMessage(0, R.string.networkerr).sendToTarget();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void walletLoad(String result) {
            applyWalletLoad(result);
        }

        private void applyWalletLoad(String result) {
            // The progress dialog is hidden first, so it closes on every outcome, including a null
            // result or a non-"0000" code. A non-"0000" code leaves the screen unchanged and shows
            // no message.
            hideProgressDialog();
            if (result == null) {
                showToast(R.string.dataerr);
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.getString("Code");
                if (code.equals("0000")) {
                    // "Data" is read as a string and parsed again, so the server sends the wallet
                    // object as a nested JSON string.
                    JSONObject user_wallet = new JSONObject(jsonObject.getString("Data"));
                    nomonery.setText("￥" + NetworkUtil.formatDecimal(user_wallet.getString("no_ettlement"), 2));
                    yshoy_txt.setText("可使用￥" + NetworkUtil.formatDecimal(user_wallet.getString("revenue_amount"), 2));
                    butie_txt.setText("可使用￥" + NetworkUtil.formatDecimal(user_wallet.getString("subsidies_amount"), 2));
                    zs_txt.setText("可使用￥" + NetworkUtil.formatDecimal(user_wallet.getString("giving_amount"), 2));
                    usemonery.setText("￥" + NetworkUtil.formatDecimal(user_wallet.getString("used_balance"), 2));
                    redwallet_txt.setText("可用余额￥" + NetworkUtil.formatDecimal(user_wallet.getString("red_amount"), 2));
                    Double svenueAmount = Double.valueOf(user_wallet.getString("revenue_amount"));
                    Double gatheringAmount = Double.valueOf(user_wallet.getString("subsidies_amount"));
                    Double givingAmount = Double.valueOf(user_wallet.getString("giving_amount"));
                    Double redAmount = Double.valueOf(user_wallet.getString("red_amount"));

                    //总和
                    Double total = svenueAmount + gatheringAmount + givingAmount + redAmount;
                    // Each share is first turned into degrees of a full circle out of 360.
                    // Multiplying by quo then rescales the degrees back to percentages that add up
                    // to 100. For example, with amounts 30 and 10, lin is 270, lan is 90, quo is
                    // 100/360, and the segments are 75 and 25.
                    Double lin = total == 0 ? 0d : svenueAmount / total * 360;
                    Double lan = total == 0 ? 0d : gatheringAmount / total * 360;
                    Double huang = total == 0 ? 0d : givingAmount / total * 360;
                    Double red = total == 0 ? 0d : redAmount / total * 360;
                    Double quo = total == 0 ? 0d : 100 / (lin + lan + huang + red);
                    //赋值
                    yecircle.chartRender(NetworkUtil.formatDecimal(String.valueOf(total), 2));
                    yecircle.chartDataSet("0", lin * quo, Color.rgb(0, 176, 240),
                            "1", lan * quo, Color.rgb(0, 112, 192),
                            "2", huang * quo, Color.rgb(146, 208, 80),//green
                            "3", red * quo, Color.rgb(209, 54, 0));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class RedWalletTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return this.redWalletLoad((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            this.walletRedLoad((String) result);
        }

        protected String redWalletLoad(String... params) {
            //net
            HttpClient2 httpClient;
            String jsonStr = null;
            String result = null;
            try {
                JSONObject jObject = new JSONObject();
                jObject.put("ActivityAction", "get_redall");
                // The seller id is sent as user_id, together with user type "0". This request has
                // no network check, so an offline device simply yields a null result.
                jObject.put("user_id", userEntity.getSeller_id());
                jObject.put("user_type", "0");
                jsonStr = jObject.toString();
                httpClient = new HttpClient2();
                result = httpClient.post(jsonStr, ApiConstants.ACTIVITY_ACTION_PATH,
                        ApiConstants.SERVER_ADDRESS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void walletRedLoad(String result) {
            try {
                // This broad catch also traps runtime errors from starting the next screen, which
                // the inner JSONException handler would not catch.
                applyWalletRedLoad(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void applyWalletRedLoad(String result) {
            hideProgressDialog();
            if (result == null) {
                showToast(R.string.dataerr);
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.getString("Code");
                // A response without "Message" throws JSONException even when the code is "0000",
                // so in that case nothing is opened.
                String message = jsonObject.getString("Message");
                if (code.equals("0000")) {
                    JSONObject json_data = new JSONObject(jsonObject.getString("Data"));
                    String json_data_tostring = json_data.toString();

                    // The red packet counts are written to preferences after
                    // startActivityForResult returns, but before the new screen is created. A key
                    // missing from the data skips the remaining writes, although the new screen
                    // has already been launched.
                    Intent intent = new Intent(MySelfWalletYuEActivity.this, MyRedFirstActivity.class);
                    intent.putExtra("UserEntity", userEntity);
                    intent.putExtra("redObj", json_data_tostring);
                    MySelfWalletYuEActivity.this.startActivityForResult(intent, 2);
                    PrefsManager.getInstance().putString("red_unremoved", json_data.getString("no_open"));
                    PrefsManager.getInstance().putString("red_removed", json_data.getString("open_num"));
                    PrefsManager.getInstance().putString("red_nousedremoved", json_data.getString("overdue_num"));
                } else {
                    MySelfWalletYuEActivity.this.showToast(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
