/*
 * Shows an order's delivery-tracking page in a WebView. onCreate builds a custom action bar whose
 * back button closes the screen, then reads the order and user from the launching Intent.
 * ExpressUrlTask asks the config endpoint for a URL template keyed by "expressUrl" and the seller
 * id. It fills the template from the order's delivery and freight fields and loads the result into
 * the WebView.
 */
package com.elvelin.framework.myshop.order.management.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.entity.OrderDetailEntity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.web.WebViewSettings;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFollowUpActivity extends SuperActivity implements View.OnClickListener {
    /**
     * Set from Intent extras in getData; the task reads the seller id from this and the delivery
     * and freight codes from orderDetailEntity.
     */
    UserEntity userEntity;
    WebView webView;
    OrderDetailEntity orderDetailEntity;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_followup_activity);
        // set actionbar
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        View mActionBarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(mActionBarView, lp);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.order_manager_order_follow_up);
        // getData starts the task before initView assigns webView. This works because
        // onPostExecute is posted to the main thread and runs only after onCreate has returned.
        getData();
        initView();
        addlistener();
    }

    private void getData() {
        Intent it = getIntent();
        orderDetailEntity = (OrderDetailEntity) it.getSerializableExtra("orderDetailEntity");
        userEntity = (UserEntity) it.getSerializableExtra("UserEntity");
        ExpressUrlTask task = new ExpressUrlTask();
        task.execute(new String[]{"expressUrl"});
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.pickshopping_putaway_detail_webView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebView(String Url) {
        WebViewSettings.setup(webView);
        webView.loadUrl(Url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
        }
    }

    private void addlistener() {

    }

    /**
     * Raw AsyncTask, so parameters and result are plain Object and are cast back in each callback.
     */
    public class ExpressUrlTask extends AsyncTask {
        private String className;

        public ExpressUrlTask() {
            className = getClass().getSimpleName();
        }


        @Override
        protected Object doInBackground(Object... params) {

            // The cast succeeds because execute was given a real String[], which becomes this
            // varargs array.
            return requestExpressUrl((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the main thread, so it can touch the WebView; a null result here means no
            // network or a JSON failure.
            openExpressPage((String) result);
        }

        protected String requestExpressUrl(String... param) {
            String result = null;
            try {
                // The request is sent on any connection, Wi-Fi or mobile data; with none the result
                // stays null and no page is shown.
                if (NetworkUtil.isNetworkAvailable()) {
                    String action = param[0];
                    JSONObject params = new JSONObject();
                    params.put("key", action);
                    // The seller id ties the config lookup to the logged-in seller, so getData
                    // needs the "UserEntity" extra.
                    params.put("seller_id", userEntity.getSeller_id());
                    result = new HttpClient2().post(params.toString(), ApiConstants.CONFIG_ACTION, ApiConstants.CONFIG_URL);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void openExpressPage(String result) {
            // Null or empty responses leave the WebView blank.
            if (TextUtils.isEmpty(result)) return;
            try {
                // For example, "x?a=1#b={dCode}" with delivery code "D9" becomes "x?a=1&b=D9";
                // each '#' is turned into a query separator before the placeholders are filled.
                String url = result.replace("#", "&");
                url = url.replace("{dCode}", orderDetailEntity.getDelivery_code());
                url = url.replace("{fcode}", orderDetailEntity.getFreight_code());
                url = url.replace("{fname}", orderDetailEntity.getFreight_name());
                loadWebView(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
