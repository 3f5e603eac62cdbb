package com.elvelin.framework.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.AlwaysMarqueeTextView;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Base web screen: sets up the custom action bar, pull-to-refresh that reloads the page, and a
 * title taken from the page.
 */
public class SuperWebViewActivity extends SuperActivity implements View.OnClickListener {
    protected PtrClassicFrameLayout mPtrFrame;
    protected AlwaysMarqueeTextView titleView;
    protected WebView webView;
    protected ContentLoadingProgressBar progressBar;
    protected UserEntity userEntity;
    protected String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // The toolbar id comes from the picture library's R class, so activity_webview must hold a
        // view with that id.
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();
        View customView = getLayoutInflater().inflate(R.layout.actionbar_view2, null);
        customView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(customView, new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
        // The last-update time is kept per activity instance.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                webView.reload();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh starts only when the content is scrolled to the top; otherwise the pull
                // scrolls the page.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

        });
        // Set up after the handler is attached.
        mPtrFrame.disableWhenHorizontalMove(true);
        titleView = (AlwaysMarqueeTextView) findViewById(R.id.actionbar_title);
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progressbar);

        userEntity = UserUtils.getUserEntity();

        // Settings are applied before any client is set or any page loads.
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
                // The page title shows only when no title field is set, so a title chosen in code
                // wins.
                if (TextUtils.isEmpty(SuperWebViewActivity.this.title)) {
                    titleView.setText(title);
                }
            }
        });
    }

    /**
     * Walks back through the WebView history first and closes the screen only when there is none
     * left.
     */
    protected void back() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                this.back();
                break;
        }
    }
}
