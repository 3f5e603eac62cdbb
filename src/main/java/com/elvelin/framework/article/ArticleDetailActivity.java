package com.elvelin.framework.article;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.article.adapter.CommentAdapter;
import com.elvelin.framework.article.entity.ArticleEntity;
import com.elvelin.framework.article.response.CommentResponse;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.dialog.ShareDialogFragment;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.BlurUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UrlUtils;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.web.WebViewSettings;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.network.Backend;

/**
 * Screen for one article: the page body in a WebView sized to its content, the first page of
 * comments below it, and bars to comment, open all comments and like.
 */
public class ArticleDetailActivity extends SuperActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private WebView mWebView;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private CommentAdapter adapter;
    private CheckBox write;
    private CheckBox commentnums;
    private CheckBox thumbsnums;
    private LinearLayout llyt_write;

    private UserEntity userEntity;
    private ArticleEntity entity;
    private CountDownTimer resizeTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().show();
        ActionBar.LayoutParams layoutParam = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View customNav = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        customNav.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(customNav, layoutParam);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.article_detail_title);
        findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.option_icon)).setImageResource(R.drawable.ico_zhengwen_share);
        findViewById(R.id.option_icon).setOnClickListener(this);

        mWebView = (WebView) findViewById(R.id.webview);
        mRecyclerView = (RecyclerView) findViewById(android.R.id.list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);

        llyt_write = (LinearLayout) findViewById(R.id.llyt_write);
        write = (CheckBox) findViewById(R.id.write);
        commentnums = (CheckBox) findViewById(R.id.commentnums);
        thumbsnums = (CheckBox) findViewById(R.id.thumbsnums);

        WebViewSettings.apply(mWebView);

        commentnums.setVisibility(View.VISIBLE);
        thumbsnums.setVisibility(View.VISIBLE);

        userEntity = UserUtils.getUser();

        // Requires an "entity" extra; every request and the initial enabled states read it, so a
        // missing extra fails here with a null pointer.
        entity = (ArticleEntity) getIntent().getSerializableExtra("entity");

        // Exposes this activity to page scripts as "App"; only methods marked
        // @JavascriptInterface, here resize, are reachable from the page.
        mWebView.addJavascriptInterface(this, "App");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ask the page for its height every second so the WebView can be resized to fit it
                if (resizeTimer != null)
                    resizeTimer.cancel();
                resizeTimer = new CountDownTimer(Integer.MAX_VALUE, 1000L) {
                    @Override
                    public void onTick(long l) {
                        mWebView.loadUrl("javascript:App.resize(document.body.scrollHeight)");
                    }

                    @Override
                    public void onFinish() {

                    }
                }.start();
            }
        });

        // Loading starts only after the client is set, so the first onPageFinished already starts
        // the resize polling.
        mWebView.loadUrl(Backend.url(entity.aticleurl));

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW");
        filter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE");
        // Must be paired with unregisterReceiver in onDestroy; registering twice or skipping the
        // unregister leaks the activity.
        registerReceiver(receiver, filter);

        adapter = new CommentAdapter(this);
        mRecyclerView.setAdapter(adapter);

        // A flag value of 1 enables commenting; any other value disables the write bar and the
        // comment count.
        llyt_write.setEnabled(entity.Iscomment == 1 ? true : false);
        write.setEnabled(entity.Iscomment == 1 ? true : false);
        commentnums.setEnabled(entity.Iscomment == 1 ? true : false);
        thumbsnums.setEnabled(entity.ISthumbs == 1 ? true : false);
        commentnums.setText(String.valueOf(entity.Commentnums));
        thumbsnums.setText(String.valueOf(entity.Thumbsnums));

        getArticleComments();
    }

    /**
     * Runs on a WebView background thread, so the layout change is posted to the UI thread.
     */
    @JavascriptInterface
    public void resize(final float height) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // scrollHeight is in CSS pixels; multiplying by density gives device pixels, e.g.
                // 800 at density 2.0 becomes 1600 px.
                float scale = NetworkUtil.getDensity();
                mWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height * scale)));
            }
        });
    }

    /**
     * Fetches only page 1 with 10 comments; the full list lives in the comments screen.
     */
    private void getArticleComments() {
        showProgressDialog(R.string.loading);
        JsonObject json = new JsonObject();
        json.addProperty("ArticleAction", "get_article_comments");
        json.addProperty("seller_id", userEntity.getSeller_id());
        json.addProperty("atc_id", entity.Id);
        json.addProperty("page", 1);
        json.addProperty("length", 10);
        new AsyncHttpUtils().request2(json.toString(), ApiConstants.ARTICLE_API, ApiConstants.API_URL,
                new AsyncHttpUtils.OnResponseListener() {
                    @Override
                    public void onResponse(int what, String data, Throwable error) {
                        hideProgressDialog();
                        CommentResponse response = JsonUtils.fromJson(data, CommentResponse.class);
                        // Success needs a parsed response, a non-empty Code and isSuccess;
                        // anything else shows the server message or a generic error.
                        if (response != null && !TextUtils.isEmpty(response.Code) && response.isSuccess()) {
                            if (response.Data != null && response.Data.size() > 0)
                                adapter.getItems().addAll(response.Data);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (response != null && !TextUtils.isEmpty(response.Message)) {
                                showToast(response.Message);
                            } else {
                                showToast(R.string.requesterror);
                            }
                        }
                    }
                });
    }

    /**
     * Blurs the root view while a blurry dialog is open and removes the blur when it closes.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent)
                return;
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW")) {
                BlurUtils.add(ArticleDetailActivity.this, (ViewGroup) findViewById(R.id.main));
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE")) {
                BlurUtils.remove((ViewGroup) findViewById(R.id.main));
            }
        }
    };

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        if (resizeTimer != null)
            resizeTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.option_icon:
                // The show broadcast goes out first so the background is blurred before the share
                // dialog appears.
                sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW"));
                ShareDialogFragment.newInstance(1, entity.titleurl, entity.aticleurl, entity.Title, entity.Title, null).
                        show(getSupportFragmentManager(), ShareDialogFragment.class.getName());
                break;
            case R.id.write:
            case R.id.llyt_write:
                WriteCommentFragment fragment = WriteCommentFragment.newInstance();
                fragment.setOnSendListener(new WriteCommentFragment.onSendListener() {
                    @Override
                    public void onSend(String comment) {
                        setArticleComment(comment);
                    }
                });
                fragment.show(getSupportFragmentManager(), WriteCommentFragment.class.getName());
                break;
            case R.id.commentnums:
                startActivity(new Intent(ArticleDetailActivity.this, ArticleCommentsActivity.class).putExtra("entity", entity));
                break;
            case R.id.thumbsnums:
                // Only a check (not an uncheck) sends a like; unliking is never requested.
                if (thumbsnums.isChecked())
                    setArticleLike();
                break;
        }
    }

    private void setArticleComment(String comment) {
        showProgressDialog(R.string.loading);
        JsonObject json = new JsonObject();
        json.addProperty("ArticleAction", "set_article_comment");
        json.addProperty("seller_id", userEntity.getSeller_id());
        json.addProperty("atc_id", entity.Id);
        // The comment text is URL-encoded as UTF-8 before being placed in the JSON body.
        json.addProperty("comment", UrlUtils.encode(comment, "utf-8"));
        new AsyncHttpUtils().request2(json.toString(), ApiConstants.ARTICLE_API, ApiConstants.API_URL,
                new AsyncHttpUtils.OnResponseListener() {
                    @Override
                    public void onResponse(int what, String data, Throwable error) {
                        hideProgressDialog();
                        BaseResponse response = JsonUtils.fromJson(data, BaseResponse.class);
                        if (response != null && !TextUtils.isEmpty(response.Code) && response.isSuccess()) {
                            showToast(response.Message);
                            // Lets other screens, such as the full comments list, reload after a
                            // new comment.
                            sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_ARTICLE_COMMENTS_REFRESH"));
                        } else {
                            if (response != null && !TextUtils.isEmpty(response.Message)) {
                                showToast(response.Message);
                            } else {
                                showToast(R.string.requesterror);
                            }
                        }
                    }
                });
    }

    private void setArticleLike() {
        showProgressDialog(R.string.loading);
        JsonObject json = new JsonObject();
        json.addProperty("ArticleAction", "set_article_like");
        json.addProperty("seller_id", userEntity.getSeller_id());
        json.addProperty("atc_id", entity.Id);
        new AsyncHttpUtils().request2(json.toString(), ApiConstants.ARTICLE_API, ApiConstants.API_URL,
                new AsyncHttpUtils.OnResponseListener() {
                    @Override
                    public void onResponse(int what, String data, Throwable error) {
                        // Reset first so a failed like leaves the box unchecked and the user can
                        // retry.
                        thumbsnums.setChecked(false);
                        hideProgressDialog();
                        BaseResponse response = JsonUtils.fromJson(data, BaseResponse.class);
                        if (response != null && !TextUtils.isEmpty(response.Code) && response.isSuccess()) {
                            showToast(response.Message);
                            // Counted locally rather than refetched, e.g. 12 likes shows 13 after
                            // success.
                            int counts = entity.Thumbsnums + 1;
                            entity.Thumbsnums = counts;
                            thumbsnums.setText(String.valueOf(counts));
                            thumbsnums.setChecked(true);
                        } else {
                            if (response != null && !TextUtils.isEmpty(response.Message)) {
                                showToast(response.Message);
                            } else {
                                showToast(R.string.requesterror);
                            }
                        }
                    }
                });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    }
}
