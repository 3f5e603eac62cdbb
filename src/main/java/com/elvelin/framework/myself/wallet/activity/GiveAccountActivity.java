package com.elvelin.framework.myself.wallet.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.guide.activity.MySelfGuideActivity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen showing the giving-account figures for the current seller, loaded once on open and again
 * when the limit list returns with result code 1.
 */
public class GiveAccountActivity extends SuperActivity implements View.OnClickListener {
    private TextView give_yue;
    private TextView give_usemonery;
    private TextView use_give;
    private TextView give_cumulative;
    private TextView give_used_limit;
    private TextView tixian_fours;

    private Button zs_quickmoney;
    private LinearLayout llyt_used_limit, llyt_historyrecord;
    /**
     * Replaced in initView and in onActivityResult; the instance made here is only used if a click
     * arrives before initView runs.
     */
    UserEntity userEntity = new UserEntity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giveaccount);

        // The toolbar id comes from the picture library's R class, so the layout must use that
        // same id or this lookup returns null.
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        this.setSupportActionBar(toolbar);

        this.getSupportActionBar().show();

        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View v = this.getLayoutInflater().inflate(R.layout.actionbar_view, null);
        this.getSupportActionBar().setCustomView(v, lp);
        // Only the custom view is shown, so the default title and home icon are hidden and back is
        // handled by actionbar_back below.
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        this.findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) this.findViewById(R.id.actionbar_title)).setText("赠送账户");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.materials_deep_orange_A40)));
        ((TextView) this.findViewById(R.id.actionbar_title)).setTextColor(this.getResources().getColor(R.color.white));
        ((ImageView) this.findViewById(R.id.actionbar_back)).setImageResource(R.drawable.ic_menu_back_red);

        // initView must run before initEvent, because initEvent calls setOnClickListener on the
        // views that initView looks up.
        initView();
        initEvent();
    }

    private void initEvent() {
        zs_quickmoney.setOnClickListener(this);
        llyt_used_limit.setOnClickListener(this);
        llyt_historyrecord.setOnClickListener(this);
    }

    private void initView() {
        userEntity = UserUtils.getUserEntity();

        give_yue = findViewById(R.id.give_yue);
        give_usemonery = findViewById(R.id.give_usemonery);
        use_give = findViewById(R.id.use_give);
        give_cumulative = findViewById(R.id.give_cumulative);
        give_used_limit = findViewById(R.id.give_used_limit);

        llyt_used_limit = findViewById(R.id.llyt_used_limit);
        zs_quickmoney = findViewById(R.id.zs_quickmoney);
        llyt_historyrecord = findViewById(R.id.llyt_historyrecord);

        tixian_fours = findViewById(R.id.tixian_fours);

        // Fills the placeholder in the tixian_fours string with the fixed text given here.
        tixian_fours.setText(String.format(getString(R.string.tixian_fours), "000-00000000"));

        // The dialog is closed in applyResult, which runs on every completed load, including a
        // null response.
        showProgressDialog(R.string.loading);
        new AccountLoadTask().execute();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.actionbar_back) {
            finish();
        } else if (id == R.id.zs_quickmoney) {
            Intent intent = new Intent(this, MySelfGuideActivity.class);
            // Passes the entity held at click time; it reflects the latest reload only if
            // onActivityResult has already run.
            intent.putExtra("UserEntity", userEntity);
            startActivity(intent);
        } else if (id == R.id.llyt_used_limit) {
            Intent intent_llyt_used_limit = new Intent(this, GiveMoneryListActivity.class);
            // Request code 1 is not checked on return; onActivityResult reacts only to result code
            // 1, which GiveMoneryListActivity sets when its back button is pressed.
            startActivityForResult(intent_llyt_used_limit, 1);
        } else if (id == R.id.llyt_historyrecord) {
            Intent intent_llyt_historyrecord = new Intent(this, GiveMoneryHistoryListActivity.class);
            startActivity(intent_llyt_historyrecord);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, including a system back press that leaves RESULT_CANCELED, keeps
        // the figures on screen unchanged.
        if (resultCode == 1) {
            userEntity = UserUtils.getUserEntity();
            showProgressDialog(R.string.loading);
            new AccountLoadTask().execute();
        }
    }

    /**
     * Reads userEntity from the outer activity when the background work starts, so a reload always
     * uses the entity assigned just before execute.
     */
    public class AccountLoadTask extends AsyncTask<String, Integer, String> {
        private String response = null;

        @Override
        protected String doInBackground(String... params) {

            try {
                // With no network the response stays null, so applyResult shows the data error
                // toast after the network message.
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject object = new JSONObject();
                    object.put("ActivityAction", "get_giving");
                    object.put("seller_id", userEntity.getSeller_id());
                    String data = object.toString();
                    response = new HttpClient2().post(data, ApiConstants.REQUEST_URL,
                            ApiConstants.SERVER_ADDRESS);
                } else {
                    MaisidiApplication.getInstance().handler
                            .obtainMessage(0, R.string.networkerr)
                            .sendToTarget();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null when offline or when the post throws an exception.
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            showResult(result);
        }

        protected void showResult(String result) {
            applyResult(result);
        }

        private void applyResult(String result) {
            hideProgressDialog();
            // A null result ends here after the dialog is hidden; the fields keep their previous
            // text.
            if (result == null) {
                showToast(R.string.dataerr);
                return;
            }
            try {
                JSONObject object = new JSONObject(result);
                // Any code other than "0000" leaves the fields unchanged and shows no message.
                if (object.getString("Code").equals("0000")) {
                    //giving_amount赠送帐户余额,used_limit已使用的额度,used_amount已使用的赠送帐户余额,cumulative_amount累计赠送总额,limit_count获得额度次数
                    JSONObject Data_object = new JSONObject(object.getString("Data"));
                    // Each amount is formatted to 2 decimals and prefixed with the yuan sign, so
                    // "12.5" is shown as "￥12.50", assuming formatNumber rounds that way.
                    give_yue.setText("￥" + NetworkUtil.formatNumber(Data_object.getString("giving_amount"), 2));
                    give_usemonery.setText("￥" + NetworkUtil.formatNumber(Data_object.getString("used_limit"), 2));
                    use_give.setText("￥" + NetworkUtil.formatNumber(Data_object.getString("used_amount"), 2));
                    give_cumulative.setText("￥" + NetworkUtil.formatNumber(Data_object.getString("cumulative_amount"), 2));
                    // limit_count is shown as given, followed by the count suffix, so "3" becomes
                    // "3个".
                    give_used_limit.setText(Data_object.getString("limit_count") + "个");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
