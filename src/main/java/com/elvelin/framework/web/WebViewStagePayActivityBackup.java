package com.elvelin.framework.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.entity.AddressEntity;
import com.elvelin.framework.pickshopping.ui.PayDetailActivity;
import com.elvelin.framework.util.LogUtil;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.AlwaysMarqueeTextView;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class WebViewStagePayActivityBackup extends SuperActivity implements View.OnClickListener {

    private String tag = getClass().getSimpleName();

    private PtrClassicFrameLayout mPtrFrame;
    private ContentLoadingProgressBar progressBar;
    private WebView webView;

    private String out_trade_no;

    private String orderNo;

    /**
     * 交易总价
     */
    private String total_fee;

    private String pricemoney;


    private String wxprepay_id;

    /**
     * Starts as the cancel action so that leaving by back or the toolbar button before any result
     * URL reports a cancelled payment.
     */
    private String payResult = "com.selberix.asdsellerapk.ACTION_CANCEL";

    UserEntity userEntity;
    private String distinguish;
    private double order_amount;
    long totalScore;

    AddressEntity addressEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        getSupportActionBar().show();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View locationbar = this.getLayoutInflater().inflate(R.layout.actionbar_view2, null);
        getSupportActionBar().setCustomView(locationbar, params);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((AlwaysMarqueeTextView)findViewById(R.id.actionbar_title)).setText(R.string.submit_v2_stage_pay);

        userEntity = UserUtils.getUserEntity();
        pricemoney = getIntent().getStringExtra("totalPrice");
        distinguish = getIntent().getStringExtra("distinguish");
        addressEntity = (AddressEntity) getIntent().getSerializableExtra("AddressEntity");
        // If formatMoney throws, total_fee stays null and is still passed on to PayDetailActivity
        // in back().
        try {
            total_fee = NetworkUtil.formatMoney(pricemoney);
        } catch (Exception e) {
            e.printStackTrace();
        }
        out_trade_no = getIntent().getStringExtra("pay_orderId");
        orderNo = getIntent().getStringExtra("orderNo");
        totalScore=getIntent().getLongExtra("totalScore",0);
        // Missing extras default to zero for both the score and the amount.
        order_amount = getIntent().getDoubleExtra("pay_amount",0.00D);

        mPtrFrame = findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // Pull-to-refresh reloads the current page rather than the first pay URL; onPageFinished
        // ends the refresh indicator.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                webView.reload();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);

        this.webView = findViewById(R.id.webview);
        this.progressBar = findViewById(R.id.progressbar);

        WebViewSettings.applySettings(this.webView);
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                WebViewStagePayActivityBackup.this.progressBar.setProgress(newProgress);
            }
        });
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                WebViewStagePayActivityBackup.this.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebViewStagePayActivityBackup.this.mPtrFrame.refreshComplete();
                WebViewStagePayActivityBackup.this.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page stays blank instead of
                // showing content over a failed connection.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String httpUrl) {
                LogUtil.d(tag, "shouldOverrideUrlLoading()>>" + httpUrl);
                if (!TextUtils.isEmpty(httpUrl) && !TextUtils.isEmpty(httpUrl.trim())) {
                    if (httpUrl.trim().startsWith("http://") || httpUrl.trim().startsWith("https://")) {
                        Uri uri = Uri.parse(httpUrl);
                        if (uri != null) {
                            String respCode = uri.getQueryParameter("respCode");
                            if (!TextUtils.isEmpty(respCode)) {
                                // Exactly "0000" counts as success; any other non-empty respCode
                                // counts as failure. Both stop the navigation and leave via
                                // back().
                                if (respCode.equals("0000")) {
                                    payResult = "com.selberix.asdsellerapk.ACTION_SUCCESS";
                                    back();
                                    return true;
                                } else {
                                    payResult = "com.selberix.asdsellerapk.ACTION_FAIL";
                                    back();
                                    return true;
                                }
                            }
                        }
                    }
                    // The URL is loaded explicitly, once; other schemes are handed to the app
                    // that handles them.
                    if (!httpUrl.trim().startsWith("http://") && !httpUrl.trim().startsWith("https://")) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(httpUrl.trim())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    view.loadUrl(httpUrl);
                    return true;
                }
                return true;
            }
        });

        // out_trade_no is appended unencoded; a null extra becomes the literal text "null" in the
        // query.
        String wxPayPageUrl = ApiConstants.getBaseUrl() + "/fundshare/FundShareOrderPay.aspx" + "?orderpayid=" + out_trade_no;

        this.webView.loadUrl(wxPayPageUrl);
    }

    /**
     * Leaves the activity. When started from order management, the screen only closes; otherwise
     * it opens PayDetailActivity with the current payResult and the order data, marked as a stage
     * payment.
     */
    private void back() {

        if (!TextUtils.isEmpty(distinguish) && distinguish.equals("com.selberix.asdsellerapk.ACTION_ORDERMANAGERRETURN")) {

        } else {
            Intent intent = new Intent(new Intent(
                    WebViewStagePayActivityBackup.this, PayDetailActivity.class));
            intent.putExtra("UserEntity", userEntity);
            intent.putExtra("order_no", out_trade_no);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("total_fee", total_fee);
            intent.putExtra("AddressEntity", addressEntity);
            intent.putExtra("totalScore",totalScore);
            intent.putExtra("PayState", payResult);
            intent.putExtra("is_stage",true);
            intent.putExtra("order_amount", order_amount);
            startActivity(intent);
        }
        WebViewStagePayActivityBackup.this.finish();
    }

    /**
     * Hardware back goes through back() as well, so it also opens the pay detail screen with the
     * cancel result.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                back();
                break;
        }
    }
}
