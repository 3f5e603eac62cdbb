/*
 * Shows a web page whose address comes from the starting intent's "url" extra, under a custom
 * action bar. Whenever a page reports its title, the bar text is set to the fixed label 联系我们
 * instead of that title. Link handling stays in the app: empty links are ignored, tel: links open
 * the phone dialer, and every other link loads in the same web view. The back view in the bar
 * closes the activity.
 */
package com.elvelin.framework.myshop.order.management.ui;

import android.content.Intent;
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

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.web.WebViewSettings;
import com.elvelin.framework.widget.AlwaysMarqueeTextView;
import com.selberix.asdsellerapk.R;

public class CustomServiceActivity extends SuperActivity implements View.OnClickListener {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // setSupportActionBar must come first, or getSupportActionBar below would have no
        // toolbar-backed bar to configure.
        setSupportActionBar(toolbar);
        getSupportActionBar().show();

        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View actionBarView = getLayoutInflater().inflate(R.layout.actionbar_view2, null);
        getSupportActionBar().setCustomView(actionBarView, params);
        // 设置ActionBar为自定义
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        // The back view sits inside the inflated custom bar; findViewById reaches it because
        // setCustomView has attached that bar to the activity's view hierarchy.
        findViewById(R.id.actionbar_back).setOnClickListener(this);

        final AlwaysMarqueeTextView title = (AlwaysMarqueeTextView) findViewById(R.id.actionbar_title);
        WebView webView = (WebView) findViewById(R.id.webview);
        WebViewSettings.init(webView);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String strTitle) {
                super.onReceivedTitle(view, strTitle);
                // The page's own title is ignored; each reported title just resets the text to the
                // fixed label.
                title.setText("联系我们");
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for an empty URL swallows the navigation, so nothing loads.
                if (TextUtils.isEmpty(url)) {
                    return true;
                }

                // The URL is trimmed and lower-cased both for the check and for the dial intent,
                // so "TEL:123 " becomes "tel:123".
                if (url.trim().toLowerCase().startsWith("tel:")) {// 客服电话
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url.trim().toLowerCase()));
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to place the call.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                }

                // Loading here and returning true keeps all other links inside this web view
                // rather than handing them to another app.
                view.loadUrl(url);
                return true;
            }
        });

        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        // Only the action bar back view is registered with this listener, and tapping it closes
        // the screen.
        if(v.getId() == R.id.actionbar_back){
            finish();
        }
    }
}
