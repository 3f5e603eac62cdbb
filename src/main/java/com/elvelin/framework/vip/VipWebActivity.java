package com.elvelin.framework.vip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.http.task.ImageDownloadTask;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.GoodsEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.pickshopping.util.ShareHelper;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.vip.response.WwqResponse;
import com.elvelin.framework.web.WebViewSettings;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.json.JSONObject;

/**
 * Hosts the VIP web pages in a WebView and turns links carrying a "jumptype" query parameter into
 * native actions instead of page loads.
 */
public class VipWebActivity extends SuperActivity implements View.OnClickListener {
    private WebView webView;
    private ContentLoadingProgressBar progressBar;
    private PtrClassicFrameLayout mPtrFrame;
    private UserEntity userEntity;
    private IWXAPI api;
    /**
     * Passed unchanged to ShareHelper for every product share; nothing in this class changes it.
     */
    private int shareType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().show();
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View title = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        title.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(title, lp);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);

        mPtrFrame = findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                webView.reload();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Always false, so pull-to-refresh can never start by gesture and onRefreshBegin
                // only runs if something calls it directly.
                return false;
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);

        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressbar);

        userEntity = UserUtils.getUser();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_VIP_WWQ_DOWNLOAD");
        // Not exported, so only broadcasts from inside this app reach the receiver; WwqPopupWindow
        // sends one with the package set for this reason.
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        WebViewSettings.setup(webView);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                TextView textView = findViewById(R.id.actionbar_title);
                textView.setText(title);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding, so pages with bad
                // certificates stay blank.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String jumptype;
                String orderid;
                // An empty or blank URL is consumed and nothing loads.
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
                    return true;
                }

                // Only http and https links are checked for a jumptype; other schemes go straight
                // to the plain load below.
                if (url.trim().startsWith("http://") || url.trim().startsWith("https://")) {
                    Uri uri = Uri.parse(url);
                    if (!TextUtils.isEmpty(jumptype = uri.getQueryParameter("jumptype"))) {
                        if (jumptype.trim().equals("openvip") || jumptype.trim().equals("renew")) {
                            // "renew" sets isContinue to true and "openvip" sets it to false; both
                            // open the same screen.
                            startActivity(new Intent(VipWebActivity.this, VipManageActivity.class).putExtra("isContinue", jumptype.trim().equals("renew")));
                            return true;
                        } else if (jumptype.trim().equals("wwq")) {
                            // The order id is read from the "wwq" parameter, not "orderid"; a
                            // missing parameter sends a null wwq_id.
                            orderid = uri.getQueryParameter("wwq");
                            showProgressDialog(R.string.loading);
                            getWwqInfo(orderid);
                            return true;
                        } else if (jumptype.trim().equals("gabuy")) {
                            String shopid = uri.getQueryParameter("shopid");
                            showProgressDialog(R.string.loading);
                            new CommonTask(VipWebActivity.this).showGoodModel(shopid);
                            return true;
                        } else if (jumptype.trim().equals("share")) {
                            // The share action reads the good id from "shopid", the same key gabuy
                            // uses.
                            String goodId = uri.getQueryParameter("shopid");
                            showProgressDialog(R.string.loading);
                            getGoodShowModel(goodId);
                            return true;
                        } else if (jumptype.trim().equals("rebanckvip")) {
                            // Builds the non-VIP entry page for the current seller, for example
                            // "/vip/entry_no_vip.html?vip=1&seller_id=123" after the base URL.
                            // This needs userEntity to be non-null.
                            String params = "?vip=1" + "&seller_id=" + userEntity.getSeller_id();
                            String urls = ApiConstants.WEB_BASE_URL + "/vip/entry_no_vip.html" + params;
                            view.loadUrl(urls);
                            return true;
                        }
                    }
                }
                // Unmatched or unknown jumptypes load in this same WebView, once.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        // A missing "url" extra passes null to loadUrl.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onDestroy() {
        // This matches the registration in onCreate. Every created instance must unregister
        // exactly once.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Steps back through the WebView history first and closes the screen only when there is no
     * page to return to.
     */
    private void back() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.actionbar_back) {
            back();
        }
    }

    /**
     * Fetches the item identified by wwqId and, on success, shows it in a WwqPopupWindow anchored
     * to the bottom of the page.
     */
    private void getWwqInfo(String wwqId) {
        try {
            JSONObject root = new JSONObject();
            root.put("sellerAction", "get_wwq_info");
            root.put("seller_id", userEntity.getSeller_id());
            root.put("wwq_id", wwqId);
            AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
            asyncHttpUtils.request2(root.toString(), ApiConstants.SELLER_URL, ApiConstants.SELLER_METHOD, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String content, Throwable error) {
                    // The dialog is hidden before parsing, so every outcome, including a null or
                    // unparseable body, clears the loading state.
                    hideProgressDialog();
                    WwqResponse response = JsonUtils.fromJson(content, WwqResponse.class);
                    // Success requires Code exactly "0000". Anything else shows the server
                    // Message, or a generic error when there is none.
                    if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                        WwqPopupWindow popupWindow = new WwqPopupWindow(VipWebActivity.this, response.Data);
                        popupWindow.showAtLocation((View) findViewById(R.id.webview_parent), Gravity.BOTTOM, 0, 0);
                    } else {
                        if (response == null || TextUtils.isEmpty(response.Message)) {
                            showToast(R.string.requesterror);
                        } else {
                            showToast(response.Message);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the good's share model and opens the share sheet. The link is the stored "producturl"
     * prefix with goodId appended.
     */
    public void getGoodShowModel(final String goodId) {
        try {
            JSONObject _root = new JSONObject();
            _root.put("goodAction", "get_good_showmodel");
            _root.put("seller_id", userEntity.getSeller_id());
            _root.put("good_id", goodId);
            String url = ApiConstants.GOODS_SERVICE;
            String method = ApiConstants.GOODS_METHOD;
            AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
            asyncHttpUtils.request2(_root.toString(), url, method, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int statusCode, String content, Throwable error) {
                    try {
                        // Parse failures such as missing Data keys or bad JSON are only printed,
                        // so the user gets no toast in that case.
                        parseResponse(content);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                private void parseResponse(String content) throws Exception {
                    hideProgressDialog();
                    // An empty body returns silently after the dialog is hidden, with no error
                    // toast.
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.has("Code") && !TextUtils.isEmpty(jsonObject.getString("Code")) && jsonObject.getString("Code").trim().equals("0000")) {
                        SharedPreferences sysPreferences = PrefsManager.getInstance().getPreferences();
                        String productUrl = sysPreferences.getString("producturl", null);
                        // Without a stored product URL prefix nothing is shared, even when the
                        // request succeeded.
                        if(TextUtils.isEmpty(productUrl)) {
                            return;
                        }
                        //分享商品详情
                        JSONObject modelJson = jsonObject.getJSONObject("Data").getJSONObject("good_model");
                        int goodType = jsonObject.getJSONObject("Data").getInt("good_type");
                        // Only good_type 0 is shared; other types end without any feedback.
                        if (goodType == 0) {
                            GoodsEntity goods = JsonUtils.fromJson(modelJson.toString(), GoodsEntity.class);
                            if (goods != null) {
                                StringBuffer shareText = new StringBuffer();
                                shareText.append(goods.good_name).append("\n");
                                // The special-price label is added only when zis_special_price is
                                // 1. The resulting text is the name, a newline, then the optional
                                // label, the currency string and the formatted price.
                                if (goods.zis_special_price == 1) {
                                    shareText.append(getString(R.string.goods_detail_special_price)).append("：");
                                }
                                shareText.append(getString(R.string.money));
                                shareText.append(PriceFormatter.format(goods.sell_price));

                                String share_title = getString(R.string.app_name);
                                ShareHelper shareHelper = new ShareHelper(VipWebActivity.this, goods.img_url, api, productUrl + goodId, share_title, shareText.toString(), shareType, goodId, "1");
                                shareHelper.show(findViewById(R.id.webview_parent));
                            }
                        }
                    } else {
                        // A failure with no Message is silent.
                        if (jsonObject.has("Message") && !TextUtils.isEmpty(jsonObject.getString("Message"))) {
                            showToast(jsonObject.getString("Message"));
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the image list sent by the popup's download button and saves the images through
     * ImageDownloadTask.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null) return;
            // Calling equals on the action assumes every delivered intent has an action, which the
            // single-action filter provides.
            if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_VIP_WWQ_DOWNLOAD")) {
                List list = null;
                if (intent.hasExtra("list")) {
                    list = (List) intent.getSerializableExtra("list");
                }
                // A missing or empty list returns before the storage check, so the user sees no
                // toast.
                if(list == null || list.size() == 0) {
                    return;
                }
                // Downloads start only when external storage is mounted read-write.
                if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                    showToast(R.string.mounted_error);
                    return;
                }
                new ImageDownloadTask().execute(list);
            }
        }
    };
}
