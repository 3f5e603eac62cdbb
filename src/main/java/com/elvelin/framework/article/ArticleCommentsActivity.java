package com.elvelin.framework.article;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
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
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UrlUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 文章评论页
 */
public class ArticleCommentsActivity extends SuperActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private View emptyview;
    private PtrClassicFrameLayout mPtrFrame;
    private CommentAdapter adapter;
    private boolean isLoading;
    private int lastVisibleItem;
    private LinearLayout llyt_write;
    private CheckBox write;
    private UserEntity userEntity;
    private ArticleEntity entity;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            // A successful comment post sends this action, and the list then reloads from page
            // one.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_ARTICLE_COMMENTS_REFRESH")) {
                loadListData(1);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_comments);
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        View customView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        customView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(customView, layoutParams);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.article_comments_title);
        emptyview = findViewById(R.id.emptyview);
        mPtrFrame = (PtrClassicFrameLayout) this.findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadListData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);

        mRecyclerView = (RecyclerView) findViewById(android.R.id.list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        llyt_write = (LinearLayout) findViewById(R.id.llyt_write);
        write = (CheckBox) findViewById(R.id.write);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Loads the next page once scrolling stops with the last item visible. The adapter
                // count includes the footer, so with 10 comments and a footer of 11 items, the
                // load fires when position 10 is visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    loadListData(2);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The last visible position is recorded on every scroll so the idle check above
                // can compare it with the item count.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });

        userEntity = UserUtils.getUserEntity();
        entity = (ArticleEntity) getIntent().getSerializableExtra("entity");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_ARTICLE_COMMENTS_REFRESH");
        registerReceiver(receiver, filter);
        adapter = new CommentAdapter(this);
        mRecyclerView.setAdapter(adapter);
        // Writing is enabled only when the article's Iscomment equals 1. Any other value leaves
        // both controls disabled.
        llyt_write.setEnabled(entity.Iscomment == 1);
        write.setEnabled(entity.Iscomment == 1);
        loadListData(0);
    }

    private int defaultPage = 1;

    /**
     * Type 0 is the first load, 1 a pull-to-refresh that clears the list, and 2 loads the next
     * page. A call while a request is in flight is dropped, but the pull header is still closed so
     * it does not stay spinning.
     */
    public void loadListData(int type) {
        if (isLoading) {
            mPtrFrame.refreshComplete();
            return;
        }
        isLoading = true;
        int page = defaultPage;
        switch (type) {
            case 0:
                page = defaultPage;
                showProgressDialog(R.string.loading);
                break;
            case 1:
                page = defaultPage;
                showProgressDialog(R.string.loading);
                adapter.setState(0);
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                break;
            case 2:
                // The tag holds the last page requested. Without one, the next page is computed
                // from defaultPage, so with defaultPage 1 the request is for page 2.
                if (mRecyclerView.getTag() != null && mRecyclerView.getTag() instanceof Integer) {
                    page = (Integer) mRecyclerView.getTag();
                    page++;
                } else {
                    page++;
                }
                adapter.setState(1);
                // Only the footer row at position data.size() changes, switching it to the loading
                // state.
                adapter.notifyItemChanged(adapter.getData().size());
                break;
        }
        // The page is stored before the request, so a failed next-page request has to roll it back
        // in the response handler.
        mRecyclerView.setTag(page);
        getArticleComments(type, page);
    }

    private void getArticleComments(final int type, final int page) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ArticleAction", "get_article_comments");
        jsonObject.addProperty("seller_id", userEntity.getSeller_id());
        jsonObject.addProperty("atc_id", entity.Id);
        jsonObject.addProperty("page", page);
        // Each page asks for 10 comments.
        jsonObject.addProperty("length", 10);
        new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.ARTICLE_ACTION, ApiConstants.SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int rCode, String msg, Throwable excepiton) {
                // The loading flag, dialog and pull header are reset before parsing, so the next
                // load is allowed even when the response is null or an error.
                isLoading = false;
                hideProgressDialog();
                mPtrFrame.refreshComplete();
                CommentResponse response = JsonUtils.fromJson(msg, CommentResponse.class);
                if (response == null || TextUtils.isEmpty(response.Code) || !response.Code.equals("0000")) {
                    if (response == null || TextUtils.isEmpty(response.Message))
                        showToast(R.string.requesterror);
                    else
                        showToast(response.Message);
                }
                // On an empty or failed next page, the stored page is stepped back by one so the
                // next scroll requests the same page again instead of skipping it.
                switch (type) {
                    case 2:
                        if (response == null || response.Data == null || response.Data.size() == 0) {
                            mRecyclerView.setTag(page - 1);
                        }
                        break;
                }
                // Results are appended even when the code is not 0000, as long as Data is present.
                // A refresh already cleared the list before the request was sent.
                if (response != null && response.Data != null && response.Data.size() > 0) {
                    adapter.getData().addAll(response.Data);
                }
                // Footer state: 0 shows nothing beside the empty view, and 2 marks the load as
                // finished.
                if (adapter.getData().size() == 0) {
                    emptyview.setVisibility(View.VISIBLE);
                    adapter.setState(0);
                } else {
                    emptyview.setVisibility(View.GONE);
                    adapter.setState(2);
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onCreate so it does not outlive the activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.llyt_write:
            case R.id.write:
                WriteCommentFragment writeCommentFragment = WriteCommentFragment.newInstance();
                writeCommentFragment.setOnSendListener(new WriteCommentFragment.onSendListener() {
                    @Override
                    public void onSend(String content) {
                        setArticleComment(content);
                    }
                });
                writeCommentFragment.show(getSupportFragmentManager(), WriteCommentFragment.class.getName());
                break;
        }
    }

    private void setArticleComment(String content) {
        showProgressDialog(R.string.loading);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ArticleAction", "set_article_comment");
        jsonObject.addProperty("seller_id", userEntity.getSeller_id());
        jsonObject.addProperty("atc_id", entity.Id);
        // The comment text is URL-encoded as UTF-8 before it goes into the JSON body.
        jsonObject.addProperty("comment", UrlUtils.encode(content, "utf-8"));
        new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.ARTICLE_ACTION, ApiConstants.SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int rCode, String msg, Throwable excepiton) {
                hideProgressDialog();
                BaseResponse response = JsonUtils.fromJson(msg, BaseResponse.class);
                if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                    showToast(response.Message);
                    // Success triggers a list refresh through the broadcast rather than by calling
                    // loadListData directly.
                    sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_ARTICLE_COMMENTS_REFRESH"));
                } else if (response != null && !TextUtils.isEmpty(response.Message)) {
                    showToast(response.Message);
                } else {
                    showToast(R.string.requesterror);
                }
            }
        });
    }
}
