package com.elvelin.framework.web;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;

import com.elvelin.framework.ActivityStack;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.dialog.ImageChooseDialogFragment;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.order.management.ui.OrderManagementFragmentActivity;
import com.elvelin.framework.myshop.response.OrderManagerDetailResponse;
import com.elvelin.framework.pay.PayActivity;
import com.elvelin.framework.pay.PayResultActivity;
import com.elvelin.framework.pickshopping.ui.v2.entity.SubmitEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.FileUriUtil;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.LogUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.AlwaysMarqueeTextView;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.network.Backend;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Hosts an instalment payment page. The page can upload images, hand the down payment to the
 * native pay screen, and leave by querying the order state.
 */
public class WebViewStagePayActivity extends SuperActivity implements View.OnClickListener{

    private String tag = getClass().getSimpleName();

    private WebView webView;
    private ContentLoadingProgressBar progressBar;
    private PtrClassicFrameLayout mPtrFrame;
    private int ordertype;
    private String pay_orderId;
    private double pay_amount;
    private String orderNo;
    private double downpay;
    private UserEntity userEntity;
    private SubmitEntity.WebpayUrlEntity urlEntity;
    private boolean isActivate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View actionbar_view = getLayoutInflater().inflate(R.layout.actionbar_view2, null);
        actionbar_view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(actionbar_view, params);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
        ((ImageView)findViewById(R.id.option_icon)).setImageResource(R.drawable.ico_close);
        findViewById(R.id.option_icon).setOnClickListener(this);

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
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
        // Pull-to-refresh is wired but switched off, so a pull never reloads the page.
        mPtrFrame.setEnabled(false);

        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progressbar);
        WebViewSettings.apply(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                final AlwaysMarqueeTextView titleView = (AlwaysMarqueeTextView) findViewById(R.id.actionbar_title);
                titleView.setText(title);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
                // The callback is kept until the dialog is cancelled, the camera is refused or
                // onActivityResult answers.
                // Returning true means the page waits for exactly one onReceiveValue.
                WebViewStagePayActivity.this.callback = callback;
                ImageChooseDialogFragment fragment = ImageChooseDialogFragment.newInstance();
                fragment.setOnClickListener(new ImageChooseDialogFragment.OnClickListener() {
                    @Override
                    public void OnClick(int id) {
                        if(id == R.id.cancel){
                            // A null value tells the page the choice was cancelled.
                            WebViewStagePayActivity.this.callback.onReceiveValue(null);
                        }else if(id == R.id.camera){
                            // The camera opens only after the permission is granted, through
                            // onPermissionsGrant and start().
                            checkPermissions();

                        }else if(id == R.id.gallery){
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("image/*");
                            startActivityForResult(Intent.createChooser(intent, "Image Chooser"), PICK_FROM_GALLERY);
                        }
                    }
                });
                fragment.show(getSupportFragmentManager(), ImageChooseDialogFragment.class.getName());
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mPtrFrame.refreshComplete();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.log(tag, "shouldOverrideUrlLoading()>>"+url);
                if(TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())){
                    return true;
                }
                if (!url.trim().startsWith("http://") && !url.trim().startsWith("https://")) {
                    WebViewSettings.openExternal(WebViewStagePayActivity.this, url);
                    return true;
                }

                Uri uri = Uri.parse(url);
                if(uri == null){
                    return true;
                }else{
                    //首付支付
                    if(!TextUtils.isEmpty(urlEntity.downpay_url) && url.trim().contains(urlEntity.downpay_url)){
                        toPay();
                        return true;
                    }
                    //后退
                    else if(!TextUtils.isEmpty(urlEntity.back_url) && url.trim().contains(urlEntity.back_url)){
                        parseBack();
                        return true;
                    }
                }
                view.loadUrl(url);
                return true;
            }
        });

        Intent intent = getIntent();
        pay_orderId = intent.hasExtra("pay_orderId") ? getIntent().getStringExtra("pay_orderId") : null;
        orderNo = intent.hasExtra("orderNo") ? getIntent().getStringExtra("orderNo") : null;
        ordertype = intent.getIntExtra("ordertype", 0);
        pay_amount = intent.getDoubleExtra("pay_amount", 0);
        downpay = getIntent().getDoubleExtra("downpay", 0);
        urlEntity = getIntent().hasExtra("urlEntity") ? (SubmitEntity.WebpayUrlEntity) getIntent().getSerializableExtra("urlEntity") : null;
        isActivate = getIntent().getBooleanExtra("isActivate", false);
        // urlEntity supplies the start page, and shouldOverrideUrlLoading reads its fields, so
        // this screen needs the urlEntity extra.
        String url = urlEntity.webpay_url;
        userEntity = UserUtils.getUser();

        webView.loadUrl(Backend.url(url));
    }

    public void checkPermissions(){
        List<String> permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.CAMERA);
        checkPermissions(permissions, false);
    }

    @Override
    public void onPermissionsGrant() {
        super.onPermissionsGrant();
        start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A refused camera tells the page the choice was cancelled.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            callback.onReceiveValue(null);
        }
    }

    private Uri cameraUri;
    private void start() {
        String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        // The name has the form IMG_yyyyMMdd_HHmmss.jpg, so two captures in the same second share
        // a file name.
        String photoName = "IMG_" + DateUtils.format("yyyyMMdd_HHmmss", System.currentTimeMillis()) + ".jpg";// 照片命名
        File cameraFile = new File(folderPath + File.separator + photoName);
        // Kept in a field because the camera result returns no data; the photo is read from this
        // URI.
        cameraUri = FileUriUtil.getUriForFile(cameraFile);
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);//将uri指向文件的内容
        startActivityForResult(intent, REQUEST_CODE_TAKE_FROM_CAMERA);
    }

    protected static final int PICK_FROM_GALLERY = 1006;
    protected static final int REQUEST_CODE_TAKE_FROM_CAMERA = 1005;
    private ValueCallback<Uri[]> callback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes answer the stored callback, with null on any non-OK result, so the
        // page is never left waiting.
        if(requestCode == REQUEST_CODE_TAKE_FROM_CAMERA){
            if (resultCode == RESULT_OK){
                callback.onReceiveValue(new Uri[]{cameraUri});
            }else{
                callback.onReceiveValue(null);
            }
        }else if(requestCode == PICK_FROM_GALLERY){
            if (resultCode == RESULT_OK){
                Uri uri = data.getData();
                callback.onReceiveValue(new Uri[]{uri});
            }else{
                callback.onReceiveValue(null);
            }
        }
    }

    private void toPay(){
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("pay_orderId", pay_orderId);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("ordertype", ordertype);
        intent.putExtra("pay_amount", pay_amount);
        if(urlEntity != null){
            intent.putExtra("downpay", downpay);
            intent.putExtra("urlEntity", urlEntity);
        }
        startActivity(intent);
        // Finishing here means going back from PayActivity does not return to this page.
        finish();
    }

    /**
     * Opens the result screen with the order fields and closes this one.
     */
    private void toPayResult(String payState) {
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("payState", payState);
        intent.putExtra("ordertype", ordertype);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("pay_orderId", pay_orderId);
        intent.putExtra("pay_amount", pay_amount);
        if(urlEntity != null){
            intent.putExtra("urlEntity", urlEntity);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Steps back through WebView history first; the order-state check runs only when no history
     * remains.
     */
    private void back() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            parseBack();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.actionbar_back) {
            back();
        } else if (id == R.id.option_icon) {
            parseBack();
        }
    }

    private void parseBack() {
        // In activation mode the caller gets RESULT_OK without an order query.
        if (isActivate) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        getOrderDetail();
    }

    private void getOrderDetail() {
        try {
            showProgressDialog(R.string.loading);
            JSONObject requestBodyJson = new JSONObject();
            // Queries a single order by number; the empty state and zero paging values are sent as
            // given.
            requestBodyJson.put("seller_id", userEntity.getSeller_id());
            requestBodyJson.put("state", "");
            requestBodyJson.put("order_no", orderNo);
            requestBodyJson.put("dataFrom", 0);
            requestBodyJson.put("dataLength",0);
            AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
            asyncHttpUtils.request2(requestBodyJson.toString(), ApiConstants.ORDER_DETAIL_ACTION,
                    ApiConstants.ORDER_DETAIL_URL, new AsyncHttpUtils.OnResponseListener(){
                        @Override
                        public void onResponse(int statusCode, String content, Throwable error) {
                            // The dialog is hidden before parsing, so a parse error does not leave
                            // it showing.
                            hideProgressDialog();
                            try {
                                parseDetailResponse(content);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        private void parseDetailResponse(String content) throws Exception{
                            OrderManagerDetailResponse response = JsonUtils.fromJson(content,
                                    OrderManagerDetailResponse.class);
                            if (response != null && !TextUtils.isEmpty(response.Code)) {
                                if (response.Code.equals("0000")) {
                                    //已付款状态 && 待发货
                                    if (response.Data.get(0).status == 2 && response.Data.get(0).pay_status == 1 && response.Data.get(0).distribution_status == 0) {
                                        toPayResult("com.selberix.asdsellerapk.ACTION_SUCCESS");
                                        return;
                                    }

                                    Intent intent = new Intent(WebViewStagePayActivity.this, OrderManagementFragmentActivity.class);
                                    ActivityStack.getInstance().startActivity(WebViewStagePayActivity.this, OrderManagementFragmentActivity.class,
                                            intent);
                                } else {
                                    if (!TextUtils.isEmpty(response.Message)) {
                                        showToast(response.Message);
                                    } else {
                                        showToast(R.string.requesterror);
                                    }
                                }
                            } else {
                                if (response != null && !TextUtils.isEmpty(response.Message)) {
                                    showToast(response.Message);
                                } else {
                                    showToast(R.string.requesterror);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
