package com.elvelin.framework.myself.wallet.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.goldticket.activity.GoldTicketActivity;
import com.elvelin.framework.income.activity.MyIncomeWealthFragment;
import com.elvelin.framework.income.activity.MyIncomeYingShouFragment;
import com.elvelin.framework.mycoupon.activity.MyCouPonActivity;
import com.elvelin.framework.myred.activity.MyRedFirstActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.privatemonery.activity.MyPrivateMoneryDetalActivity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包
 */
public class MySelfWalletActivity extends SuperActivity implements
        View.OnClickListener {

    private LinearLayout llyt_yue, llyt_yshou, llyt_butie, llyt_zs, llyt_pmonery, llyt_redwallet, llyt_coupon, llyt_golden;
    private TextView yue_txt, yshoy_txt, butie_txt, zs_txt, pmonery_txt, redwallet_txt, conpou_txt, golden_txt;
    /**
     * Replaced in initView by the logged-in user. Its seller id is sent by every task, and the
     * entity is passed as the "UserEntity" extra to the private-money, coupon and red-packet
     * pages.
     */
    UserEntity userEntity = new UserEntity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_monerywallet);

        // The toolbar id comes from the picture library's R class, so the layout must use that id.
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        final ActionBar.LayoutParams actionbarLayout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // The custom bar view replaces the default title because DISPLAY_SHOW_CUSTOM is the only
        // display option set. The back button and title below live inside it.
        View actionView = this.getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(actionView, actionbarLayout);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.myself_wallet);

        // initView must run before initEvent, because initEvent attaches listeners to the views
        // found here and starts the summary load.
        initView();
        initEvent();
    }

    private void initEvent() {
        llyt_yue.setOnClickListener(this);
        llyt_yshou.setOnClickListener(this);
        llyt_butie.setOnClickListener(this);
        llyt_zs.setOnClickListener(this);
        llyt_pmonery.setOnClickListener(this);
        llyt_golden.setOnClickListener(this);
        llyt_redwallet.setOnClickListener(this);
        llyt_coupon.setOnClickListener(this);
        // The dialog opened here is closed only in WalletLoadTask.showSummary.
        this.showProgressDialog(R.string.loading);
        new WalletLoadTask().execute();
    }

    private void initView() {
        userEntity = UserUtils.getUserEntity();
        llyt_yue = (LinearLayout) findViewById(R.id.llyt_yue);
        yue_txt = (TextView) findViewById(R.id.yue_txt);
        llyt_yshou = (LinearLayout) findViewById(R.id.llyt_yshou);
        yshoy_txt = (TextView) findViewById(R.id.yshoy_txt);
        llyt_butie = (LinearLayout) findViewById(R.id.llyt_butie);
        butie_txt = (TextView) findViewById(R.id.butie_txt);
        llyt_zs = (LinearLayout) findViewById(R.id.llyt_zs);
        zs_txt = (TextView) findViewById(R.id.zs_txt);
        llyt_pmonery = (LinearLayout) findViewById(R.id.llyt_pmonery);
        pmonery_txt = (TextView) findViewById(R.id.pmonery_txt);
        llyt_golden = findViewById(R.id.llyt_golden);
        golden_txt = findViewById(R.id.golden_txt);
        llyt_redwallet = (LinearLayout) findViewById(R.id.llyt_redwallet);
        redwallet_txt = (TextView) findViewById(R.id.redwallet_txt);
        llyt_coupon = (LinearLayout) findViewById(R.id.llyt_coupon);
        conpou_txt = (TextView) findViewById(R.id.conpou_txt);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                this.finish();
                break;
            case R.id.llyt_yue:
                // Each tap starts a new request. A page opens only after the server replies, and
                // the dialog is closed in openBalancePage.
                this.showProgressDialog(R.string.loading);
                new BalanceLoadTask().execute();
                break;
            case R.id.llyt_yshou:   // 应收页面
                // These targets are started as activities even though their class names say
                // Fragment.
                startActivity(new Intent(getApplicationContext(), MyIncomeYingShouFragment.class));
                break;
            case R.id.llyt_butie:   // 补贴页面
                startActivity(new Intent(getApplicationContext(), MyIncomeWealthFragment.class));
                break;
            case R.id.llyt_zs:// 赠送账户
                startActivity(new Intent(getApplicationContext(), GiveAccountActivity.class));
                break;
            case R.id.llyt_pmonery:// 私有币
                Intent myPrivateMonery = new Intent();
                myPrivateMonery.putExtra("UserEntity", userEntity);
                myPrivateMonery.setClass(MySelfWalletActivity.this, MyPrivateMoneryDetalActivity.class);
                this.startActivity(myPrivateMonery);
                break;
            case R.id.llyt_redwallet:
                this.showProgressDialog(R.string.loading);
                new RedWalletLoadTask().execute();
                break;
            case R.id.llyt_coupon:// 卡券
                Intent myCoupon = new Intent(MySelfWalletActivity.this, MyCouPonActivity.class);
                myCoupon.putExtra("UserEntity", userEntity);
                startActivity(myCoupon);
                break;
            case R.id.llyt_golden:
                // 金券
                startActivity(new Intent(getApplicationContext(), GoldTicketActivity.class));
                break;
            default:
                break;
        }
    }


    // 钱包各项金额汇总
    public class WalletLoadTask extends
            AsyncTask<String, Object, Object> {
        /**
         * Holds the last response. Because each execute uses a new task instance, it starts as
         * null every time.
         */
        private String response = null;

        @Override
        protected Object doInBackground(String... params) {

            return requestSummary(params);
        }

        /**
         * Runs on the worker thread. Returns the raw response, or null when there is no network or
         * the request or JSON building throws; the null later turns into the data-error toast.
         */
        protected String requestSummary(String... params) {
            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject data = new JSONObject();
                    data.put("sellerAction", "get_my_wallet");
                    data.put("seller_id", userEntity.getSeller_id());
                    // Type "0" asks get_my_wallet for the summary figures. BalanceLoadTask sends
                    // the same action with type "1" to get the balance detail.
                    data.put("type", "0");

                    String str = data.toString();
                    HttpClient2 client = new HttpClient2();
                    response = client.post(str, ApiConstants.SELLER_ACTION_PATH, ApiConstants.SELLER_BASE_URL);
                    return response;
                } else {
                    // With no network the request is skipped and only this message is posted to
                    // the application handler, so response stays null and onPostExecute still runs
                    // to close the loading dialog.
                    MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.networkerr).sendToTarget();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(Object result) {

            // The cast is needed because doInBackground is declared to return Object, although it
            // always returns a String or null.
            handleSummaryResult((String) result);
        }

        protected void handleSummaryResult(String result) {

            showSummary(result);
        }

        /**
         * Runs on the UI thread after every load, so the progress dialog opened in initEvent is
         * always hidden first, even when the result is null or unparsable.
         */
        private void showSummary(String result) {
            MySelfWalletActivity.this.hideProgressDialog();
            if (result == null) {
                MySelfWalletActivity.this.showToast(R.string.dataerr);
                return;
            }
            try {
                JSONObject root = new JSONObject(result);
                String code = root.getString("Code");
                // Only "0000" fills the amounts. Any other code leaves the labels unchanged and
                // shows no message, unlike the balance and red-packet tasks, which toast the
                // server's Message.
                if (code.equals("0000")) {
                    // Data arrives as a string and is parsed a second time. If any one of the keys
                    // below is missing, getString throws, the labels after it stay unfilled, and
                    // the JSONException is only printed.
                    JSONObject datas = new JSONObject(root.getString("Data"));

                    // Each amount gets two decimals and a yuan prefix, for example "12.5" is shown
                    // as "￥12.50". Coupons are a plain count with a unit suffix instead of an
                    // amount.
                    yue_txt.setText("￥" + NetworkUtil.formatDecimal(datas.getString("balance_amount"), 2));
                    yshoy_txt.setText("￥" + NetworkUtil.formatDecimal(datas.getString("revenue_amount"), 2));
                    butie_txt.setText("￥" + NetworkUtil.formatDecimal(datas.getString("subsidies_amount"), 2));
                    zs_txt.setText("￥" + NetworkUtil.formatDecimal(datas.getString("giving_amount"), 2));
                    pmonery_txt.setText("￥" + NetworkUtil.formatDecimal(datas.getString("virtual_amount"), 2));
                    golden_txt.setText("￥" + NetworkUtil.formatDecimal(datas.getString("gold_amount"), 2));
                    redwallet_txt.setText("￥" + NetworkUtil.formatDecimal(datas.getString("red_amount"), 2));
                    conpou_txt.setText(datas.getString("coupons_count") + "张");
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

    }

    // 余额
    public class BalanceLoadTask extends
            AsyncTask<String, Object, Object> {
        private String response = null;

        @Override
        protected Object doInBackground(String... params) {

            return requestBalance(params);
        }

        protected String requestBalance(String... params) {
            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject data = new JSONObject();
                    data.put("sellerAction", "get_my_wallet");
                    data.put("seller_id", userEntity.getSeller_id());
                    // Type "1" is the balance-detail variant of the same get_my_wallet request
                    // that WalletLoadTask sends with type "0".
                    data.put("type", "1");

                    String str = data.toString();
                    HttpClient2 client = new HttpClient2();
                    response = client.post(str, ApiConstants.SELLER_ACTION_PATH, ApiConstants.SELLER_BASE_URL);
                    return response;
                } else {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.networkerr).sendToTarget();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(Object result) {

            handleBalanceResult((String) result);
        }

        protected void handleBalanceResult(String result) {

            openBalancePage(result);
        }

        private void openBalancePage(String result) {
            MySelfWalletActivity.this.hideProgressDialog();
            if (result == null) {
                MySelfWalletActivity.this.showToast(R.string.dataerr);
                return;
            }
            try {
                JSONObject root = new JSONObject(result);
                String code = root.getString("Code");
                if (code.equals("0000")) {
                    JSONObject datas = new JSONObject(root.getString("Data"));
                    // The balance page receives the Data object re-serialised as a JSON string
                    // under the "json" extra, not as parsed fields.
                    Intent yueIntent = new Intent(getApplicationContext(), MySelfWalletYuEActivity.class);
                    yueIntent.putExtra("json", datas.toString());
                    MySelfWalletActivity.this.startActivity(yueIntent);

                } else {
                    MySelfWalletActivity.this.showToast(root.getString("Message"));
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

    }

    // 红包钱包
    public class RedWalletLoadTask extends
            AsyncTask<String, Object, Object> {

        @Override
        protected Object doInBackground(String... params) {

            return requestRedWallet(params);
        }

        @Override
        protected void onPostExecute(Object result) {

            handleRedResult((String) result);
        }

        /**
         * Unlike the wallet tasks, this request does not check network availability first. A
         * failed request only shows up as a null response and the data-error toast.
         */
        protected String requestRedWallet(String... params) {
            String response = null;
            try {
                JSONObject data = new JSONObject();
                data.put("ActivityAction", "get_redall");
                // The activity endpoint takes the seller id as user_id, together with user_type
                // "0".
                data.put("user_id", userEntity.getSeller_id());
                data.put("user_type", "0");

                String str = data.toString();
                HttpClient2 client = new HttpClient2();
                response = client.post(str, ApiConstants.ACTIVITY_ACTION_PATH, ApiConstants.ACTIVITY_BASE_URL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        /**
         * Wraps the whole UI step so that any runtime exception, not only a JSON error, is printed
         * instead of crashing the activity.
         */
        protected void handleRedResult(String result) {
            try {
                openRedWallet(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void openRedWallet(String result) {
            MySelfWalletActivity.this.hideProgressDialog();
            if (result != null) {
                try {
                    JSONObject root = new JSONObject(result);
                    String Code = root.getString("Code");
                    // Message is read before Code is checked, so a reply that has no Message key
                    // fails here even when it succeeds, and no page is opened.
                    String Message = root.getString("Message");
                    if (Code.equals("0000")) {
                        JSONObject Datas = new JSONObject(root.getString("Data"));
                        String redObj = Datas.toString();
                        Intent i = new Intent(MySelfWalletActivity.this, MyRedFirstActivity.class);
                        i.putExtra("UserEntity", userEntity);
                        i.putExtra("redObj", redObj);
                        // The counts are written to preferences after the start request. Because
                        // startActivity is asynchronous, they are normally stored before
                        // MyRedFirstActivity reads them, but a missing key throws after the launch
                        // and leaves them unsaved.
                        startActivityForResult(i, 2);
                        PrefsManager.getInstance().putString("red_unremoved", Datas.getString("no_open"));
                        PrefsManager.getInstance().putString("red_removed", Datas.getString("open_num"));
                        PrefsManager.getInstance().putString("red_nousedremoved", Datas.getString("overdue_num"));
                    } else {
                        MySelfWalletActivity.this.showToast(Message);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            } else {
                MySelfWalletActivity.this.showToast(R.string.dataerr);
            }
        }
    }

}
