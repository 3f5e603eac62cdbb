package com.elvelin.framework.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elvelin.framework.bounty.entiy.GoodsEntity;
import com.elvelin.framework.bounty.util.ShareDialog;
import com.elvelin.framework.util.PhotoUtil;
import com.elvelin.framework.util.PrefsManager;
import com.tencent.connect.common.Constants;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

/**
 * Web page screen that adds a share action for the goods passed in the launching intent and
 * handles the QQ SDK result on return.
 */
public class SubWebViewActivity extends SuperWebViewActivity implements View.OnClickListener {
    private GoodsEntity goodsEntity;
    private int shareType=1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.option_text).setVisibility(View.VISIBLE);
        findViewById(R.id.option_text).setOnClickListener(this);
        ((TextView) findViewById(R.id.option_text)).setText("分享");

        // May be null if the intent lacks the "GoodsEntity" extra; onClick reads its fields
        // without a check.
        goodsEntity = (GoodsEntity) getIntent().getSerializableExtra("GoodsEntity");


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
                // Any certificate error cancels the load, so pages with an invalid certificate
                // never show.
                handler.cancel();
            }

            // Only "tel:" links leave the WebView, opening the dialer with the number filled in; a
            // null or blank URL returns true and nothing loads.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    if (!TextUtils.isEmpty(url.trim())) {
                        if (url.trim().startsWith("tel:")) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url.trim()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            return true;
                        }
                        // The URL is loaded here untrimmed, once.
                        view.loadUrl(url);
                        return true;
                    }
                }
                return true;
            }
        });
        // Loads the "url" extra passed in by the caller.
        webView.loadUrl(getIntent().getStringExtra("url"));
        //这里注册QQ分享
        MaisidiApplication.getInstance().mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        MaisidiApplication.getInstance().mInfo = new UserInfo(this, MaisidiApplication.getInstance().mTencent.getQQToken());
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.option_text) {
            // The goods Id is saved to preferences before the share dialog opens.
            PrefsManager.getInstance().put("sub_findid", goodsEntity.Id + "");
            ShareDialog shareDialog = new ShareDialog(SubWebViewActivity.this, goodsEntity.share_imgurl, MaisidiApplication.getInstance().api, goodsEntity.link_url, goodsEntity.name, goodsEntity.desc, shareType,"2","0");
            shareDialog.show(findViewById(R.id.webview_parent));
        }
        // The base handler runs for every click, so the back button still works next to the share
        // action.
        super.onClick(v);
    }

    /**
     * 这是QQ分享需要的回调参数
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError e) {

        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            if (resultCode == RESULT_OK) {
                Tencent.handleResultData(data, qqShareListener);
            }
        } else {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    // Request code 0 returns a picked image, handled only when the result carries
                    // a data URI.
                    case 0:
                        if (data != null && data.getData() != null) {
                            PhotoUtil.handlePickedImage(this, data.getData());
                        }
                        break;
                }
            }
        }
    }
}
