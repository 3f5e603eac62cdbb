package com.elvelin.framework.moments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.moments.adapter.MomentsListAdapter;
import com.elvelin.framework.moments.entity.CommentEntity;
import com.elvelin.framework.moments.entity.MomentsEntity;
import com.elvelin.framework.moments.listener.OnCommentFinishListener;
import com.elvelin.framework.moments.listener.OnWriteCommentListener;
import com.elvelin.framework.moments.response.CommentResponse;
import com.elvelin.framework.moments.response.MomentsResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UrlUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Feed screen. It loads moments in pages, refreshes on pull or broadcast, and hosts one shared
 * comment box for whichever moment or comment the user replies to.
 */
public class MomentsListActivity extends SuperActivity implements View.OnClickListener {

    private PtrClassicFrameLayout mPtrFrame;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private MomentsListAdapter adapter;
    private boolean isLoading;
    private int lastVisibleItem;
    private UserEntity userEntity;
    private OnCommentFinishListener onCommentFinishListener;
    private LinearLayout llyt_write_comment;
    private TextView write_comment_send;
    private EditText write_comment_input;
    private String content;
    private MomentsListAdapter.ItemViewHolder holder;
    private MomentsEntity momentsEntity;
    private CommentEntity commentEntity;
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moments_list_act);
        initViews();

        //注册刷新界面和当前用户数据的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_MOMENTS_REFRESH");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_MOMENTS_BANNER_REFRESH");
        // This is paired with unregisterReceiver in onDestroy. Both must stay in place so the
        // receiver is not left registered after the activity is gone.
        registerReceiver(receiver, intentFilter);

        //初始化adapter
        adapter = new MomentsListAdapter(this, null, userEntity, new MomentsListAdapter.ImgAdapterListener() {
            @Override
            public void pickImage(final int type, final boolean isMulti) {
                PictureSelector.create(MomentsListActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(com.luck.helper.ImageEngineProvider.get())
                        .selectionMode(1)
                        .isPreviewImage(true)
                        .forResult(188);
            }
        });
        // The box is shared by every item. The target holder, moment, reply target and position
        // are stored here so setMomentComment() and the finish listener can read them after the
        // send tap.
        adapter.setOnWriteCommentListener(new OnWriteCommentListener() {
            @Override
            public void onWrite(MomentsListAdapter.ItemViewHolder holder, int position, MomentsEntity momentsEntity, CommentEntity commentEntity) {
                // Clearing the text and disabling send means an empty comment can't be sent.
                // afterTextChanged enables the button again once there is typed text.
                write_comment_input.setText("");
                write_comment_send.setEnabled(false);
                llyt_write_comment.setVisibility(View.VISIBLE);
                // A non-null commentEntity means a reply to that comment, and the hint shows the
                // replied-to nick name. Null means a top-level comment on the moment.
                if (commentEntity != null) {
                    write_comment_input.setHint(getString(R.string.reply) + commentEntity.nick_name + getString(R.string.moments_list_item_colon));
                } else {
                    write_comment_input.setHint(R.string.moments_list_write_comment);
                }
                MomentsListActivity.this.holder = holder;
                MomentsListActivity.this.momentsEntity = momentsEntity;
                MomentsListActivity.this.commentEntity = commentEntity;
                MomentsListActivity.this.position = position;
                write_comment_input.requestFocus();
                NetworkUtil.showSoftInput(MomentsListActivity.this, write_comment_input);
            }
        });
        mRecyclerView.setAdapter(adapter);

        //加载首页数据
        loadListData(0);
    }

    private void initViews() {
        //初始化toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbar.setLayoutParams(params);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View mActionBarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        mActionBarView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        getSupportActionBar().setCustomView(mActionBarView, lp);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.moments_title);
        findViewById(R.id.option_icon).setOnClickListener(this);
        findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.option_icon)).setImageResource(R.drawable.ico_publish);

        //初始化PtrFrameLayout
        mPtrFrame = findViewById(R.id.swipe_refresh_widget);
        // This ties the pull header's last-update time to this activity.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadListData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View footer) {
                // Pull-to-refresh starts only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, footer);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);

        //初始化RecyclerView
        mRecyclerView = findViewById(android.R.id.list);
        llyt_write_comment = findViewById(R.id.llyt_write_comment);
        write_comment_input = findViewById(R.id.write_comment_input);
        write_comment_send = findViewById(R.id.write_comment_send);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more fires only when scrolling stops with the last adapter item, the
                // footer, in view. lastVisibleItem is refreshed in onScrolled below.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    loadListData(2);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll hides the comment box, so it never floats over a different item than
                // the one it was opened for.
                llyt_write_comment.setVisibility(View.GONE);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });

        write_comment_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text is kept in the content field and sent by setMomentComment().
                // Whitespace-only input leaves send disabled.
                content = s.toString().trim();
                write_comment_send.setEnabled(!TextUtils.isEmpty(content));
            }
        });
        // This must run inside initViews(), before onCreate builds the adapter. The adapter
        // receives userEntity at construction, and getMoments() reads seller_id from it.
        userEntity = UserUtils.getUserEntity();
    }

    //刷新界面的广播
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // A null intent is ignored.
            if (intent == null) {
                return;
            }

            // REFRESH reloads the whole list. BANNER_REFRESH re-reads the current user and redraws
            // only item 0, the header.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_MOMENTS_REFRESH")) {
                loadListData(1);
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_MOMENTS_BANNER_REFRESH")) {
                userEntity = UserUtils.getUserEntity();
                adapter.setUser(userEntity);
                adapter.notifyItemChanged(0);
            }
        }
    };

    /**
     * The action codes are 0 for the first load, 1 for a refresh (pull-down or broadcast) and 2
     * for loading more at the list end. Calls made while a request is in flight are dropped, not
     * queued. For example, a pull-to-refresh during a load-more does nothing.
     */
    public void loadListData(final int action) {
        if (isLoading) {
            return;
        }

        // Only the response callback clears this flag. Every request path must reach onResponse,
        // or the list stops loading for good.
        isLoading = true;

        // Only load-more sends a nonzero mainid. Actions 0 and 1 always send 0.
        long mainId = 0;
        switch (action) {
            case 2:
                int count = adapter.getMoments().size();
                if (count > 0) {
                    // The last loaded moment's main.Id is the paging cursor, so the next page
                    // continues after it. With an empty list, mainid stays 0.
                    mainId = adapter.getMoments().get(count - 1).main.Id;
                    adapter.setFooterState(1);
                    // The adapter puts one item before the moments, so the footer sits at count +
                    // 1. With 10 moments the header is at 0, moments are at 1 to 10, and the
                    // footer is at 11.
                    adapter.notifyItemChanged(count + 1);
                }
                break;
        }
        getMoments(action, mainId);
    }

    //查询朋友圈
    private void getMoments(final int action, long mainId) {
        JsonObject json = new JsonObject();
        json.addProperty("MomentsAction", "get_moments");
        json.addProperty("seller_id", userEntity.seller_id);
        json.addProperty("mainid", mainId);

        AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
        asyncHttpUtils.request2(
                json.toString(),
                ApiConstants.MOMENTS_URL,
                ApiConstants.BASE_URL,
                new AsyncHttpUtils.OnResponseListener() {
                    @Override
                    public void onResponse(int code, String content, Throwable error) {
                        try {
                            // These reset before parsing, so a bad or empty body still unlocks
                            // loading and stops the pull-to-refresh spinner.
                            isLoading = false;
                            mPtrFrame.refreshComplete();
                            MomentsResponse momentsResponse = JsonUtils.fromJson(content, MomentsResponse.class);
                            boolean failed = momentsResponse == null || TextUtils.isEmpty(momentsResponse.Code) || !momentsResponse.isSuccess();
                            if (failed) {
                                if (momentsResponse == null || TextUtils.isEmpty(momentsResponse.Message)) {
                                    showToast(R.string.requesterror);
                                } else {
                                    showToast(momentsResponse.Message);
                                }
                            }

                            // For actions 0 and 1 the list is cleared only when the request
                            // succeeded, so a failed refresh keeps the old items.
                            if (!failed && (action == 0 || action == 1)) {
                                adapter.getMoments().clear();
                            }

                            if (momentsResponse != null && momentsResponse.Data != null && momentsResponse.Data.size() > 0) {
                                adapter.getMoments().addAll(momentsResponse.Data);
                            }

                            // Footer state 0 marks an empty list and 2 marks the load as finished.
                            // State 1 (loading) is set only in loadListData() for action 2.
                            if (adapter.getMoments().size() == 0) {
                                adapter.setFooterState(0);
                            } else {
                                adapter.setFooterState(2);
                            }

                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open comment box and only leaves the screen when the box is hidden.
        if (llyt_write_comment.isShown()) {
            llyt_write_comment.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.option_icon:
                PublishFragment fragment = PublishFragment.newInstance();
                fragment.setOnClickListener(new PublishFragment.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.llyt_write:
                                startActivity(new Intent(MomentsListActivity.this, PublishActivity.class));
                                break;
                            case R.id.llyt_album:
                                // Both entries open the same publish screen. The album entry adds
                                // addImage=true.
                                startActivity(new Intent(MomentsListActivity.this, PublishActivity.class)
                                        .putExtra("addImage", true));
                                break;
                        }
                    }
                });
                fragment.show(getSupportFragmentManager(), PublishFragment.class.getName());
                break;
            case R.id.write_comment_send:
                // The keyboard is hidden and the box closed before the request, so the progress
                // dialog isn't covered.
                NetworkUtil.hideSoftInput(MomentsListActivity.this);
                llyt_write_comment.setVisibility(View.GONE);
                setMomentComment();
                break;
        }
    }

    private void setMomentComment() {
        showProgressDialog(R.string.loading);
        JsonObject json = new JsonObject();
        json.addProperty("MomentsAction", "set_moment_comment");
        json.addProperty("seller_id", userEntity.seller_id);
        json.addProperty("mainid", momentsEntity.main.Id);
        // 0 for commentid and comment_userId marks a top-level comment. Otherwise they name the
        // comment being replied to and its author.
        json.addProperty("commentid", commentEntity == null ? 0L : commentEntity.Id);
        json.addProperty("comment_userId", commentEntity == null ? 0L : commentEntity.UserId);
        // The text is URL-encoded as UTF-8 before it goes into the JSON. The same encoded string,
        // not the raw text, is handed to the finish listener.
        final String encodedContent = UrlUtils.encode(content, "utf-8");
        json.addProperty("content", encodedContent);

        AsyncHttpUtils asyncHttpUtils = new AsyncHttpUtils();
        asyncHttpUtils.request2(
                json.toString(),
                ApiConstants.MOMENTS_URL,
                ApiConstants.BASE_URL,
                new AsyncHttpUtils.OnResponseListener() {
                    @Override
                    public void onResponse(int code, String content, Throwable error) {
                        try {
                            // The dialog is hidden before parsing, so a malformed response still
                            // dismisses it.
                            hideProgressDialog();
                            CommentResponse commentResponse = JsonUtils.fromJson(content, CommentResponse.class);
                            if (commentResponse == null || TextUtils.isEmpty(commentResponse.Code) || !commentResponse.isSuccess()) {
                                if (commentResponse == null || TextUtils.isEmpty(commentResponse.Message)) {
                                    showToast(R.string.requesterror);
                                } else {
                                    showToast(commentResponse.Message);
                                }
                            } else {
                                CommentEntity commentEntity = commentResponse.Data;
                                // The new comment is only reported through this listener. If none
                                // is set, the list does not change after a successful send.
                                if (onCommentFinishListener != null) {
                                    onCommentFinishListener.onFinish(holder, momentsEntity, commentEntity, position, encodedContent);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    public void setOnCommentFinishListener(OnCommentFinishListener onCommentFinishListener) {
        this.onCommentFinishListener = onCommentFinishListener;
    }
}
