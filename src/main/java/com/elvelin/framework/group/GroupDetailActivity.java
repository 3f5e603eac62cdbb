/*
 * Shows one group-buy (groupon) with its goods, members and countdown, and lets the user join it,
 * invite others, share it or open another group. onCreate binds the views and registers a blur
 * receiver, then init reads the groupon id and pay-result mode from the intent and calls
 * loadListData. loadListData blocks overlapping requests, picks a page and hands off to
 * getGrouponInfo, whose callback fills the status header, goods, member grid and list, countdown
 * and a paged recommendation grid. Several values travel through view tags: the state on btn_go,
 * the goods id on group_goods, the help url on the play layout and the current page on the
 * recommendation grid, and onClick reads them back. The join and share actions post their own
 * requests and then open the order submit screen or a share dialog.
 */
package com.elvelin.framework.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.gridlayout.widget.GridLayout;

import com.elvelin.framework.ActivityStack;
import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.dialog.ShareDialog;
import com.elvelin.framework.dialog.ShareDialogFragment;
import com.elvelin.framework.group.entity.DetailF2Entity;
import com.elvelin.framework.group.entity.F4Entity;
import com.elvelin.framework.group.response.DetailResponse;
import com.elvelin.framework.group.response.GroupShareResponse;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.ui.v2.SubmitActivity;
import com.elvelin.framework.pickshopping.ui.v2.response.TrolleyV2Response;
import com.elvelin.framework.pickshopping.util.CircleImageLoader;
import com.elvelin.framework.pickshopping.util.ImageLoader;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.BlurUtils;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.web.WebViewActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 拼团详情页面
 */
public class GroupDetailActivity extends SuperActivity implements View.OnClickListener {

    private ContentLoadingProgressBar progressbar;
    private PtrClassicFrameLayout mPtrFrame;
    private NestedScrollView scrollView;
    private LinearLayout state_parent;
    private ImageView state_icon;
    private TextView state_text;
    private TextView state_desc;
    private ImageView state_img;
    private LinearLayout group_goods;
    private ImageView img;
    private TextView name;
    private TextView spec;
    private TextView groupon_number;
    private TextView groupon_price;
    private LinearLayout user_grid_parent;
    private LinearLayout user_grid_parent_more;
    private TextView user_grid_parent_txt;
    private LinearLayout last_number_parent;
    private TextView last_number;
    private TextView last_number_success;
    private LinearLayout left_time_parent;
    private TextView countdown_hour;
    private TextView countdown_minute;
    private TextView countdown_second;
    private TextView left_time_desc;
    private LinearLayout user_list_parent;
    private LinearLayout groupon_play_layout;
    private ImageView groupon_play_step;
    private TextView groupon_play_desc;
    private GridLayout guess_like_parent;
    private RelativeLayout footer_layout;
    private ImageView footer_state;
    private ContentLoadingProgressBar footer_progressbar;
    private LinearLayout btn_home;
    private TextView btn_go;

    /**
     * Read once in onCreate before init runs; every request built below reads its seller id, so it
     * has to be set before the first load starts.
     */
    private UserEntity userEntity;
    /**
     * Taken as the first element of NetworkUtil.getScreenSize() and used to size the play-step
     * banner and the two-column recommendation cards.
     */
    private int screenWidth;//屏幕宽度

    private long groupon_id;//拼团id
    private int grouponPayType;//-1拼团详情，0参团支付结果，1开团支付结果
    /**
     * Holds the one running countdown; startCountdown cancels the previous timer before replacing
     * it, so a reload does not leave two timers writing to the same hour, minute and second
     * labels.
     */
    private CountDownTimer countDownTimer;

    /**
     * Set in loadListData and cleared in the response callback; while it is true, further
     * pull-to-refresh or scroll-to-bottom triggers are dropped rather than queued.
     */
    private boolean isLoading;

    /**
     * Views must be bound and the receiver registered before the closing init call, because init
     * starts a load that calls resetView at once and the response later binds into these fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);

        // actionBar
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        // The cast requires the toolbar's parent to be an AppBarLayout, or it throws
        // ClassCastException; the params are then set back unchanged.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbar.setLayoutParams(params);
        setSupportActionBar(toolbar);
        // Only the custom view is displayed, so the default title and home affordance are hidden;
        // the title text is written later into actionbar_title by applyState.
        getSupportActionBar().setDisplayOptions(androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        View actionbarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        actionbarView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        androidx.appcompat.app.ActionBar.LayoutParams layoutParams =
                new androidx.appcompat.app.ActionBar.LayoutParams(
                        androidx.appcompat.app.ActionBar.LayoutParams.MATCH_PARENT,
                        androidx.appcompat.app.ActionBar.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER);
        // MATCH_PARENT on both axes with centre gravity makes the inflated bar fill the whole
        // toolbar area.
        getSupportActionBar().setCustomView(actionbarView, layoutParams);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        //分享按钮
        findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
        // The share icon is reused from the shared action bar layout and only shown on this
        // screen; its click goes to onClick.
        findViewById(R.id.option_icon).setOnClickListener(this);
        ((ImageView) findViewById(R.id.option_icon)).setImageResource(R.drawable.ico_share_btn);
        //下拉刷新
        {
            progressbar = findViewById(R.id.progressbar);
            mPtrFrame = findViewById(R.id.swipe_refresh_widget);
            mPtrFrame.setLastUpdateTimeRelateObject(this);
            mPtrFrame.setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // Pull-to-refresh reloads from the first page; loadType 1 behaves like the
                    // initial load, with a loading dialog and a full view reset.
                    loadListData(1);
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Refresh may start only when the content is scrolled to its top, using the
                    // library's default pull-down check.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            });
            // Horizontal drags do not start a refresh.
            mPtrFrame.disableWhenHorizontalMove(true);
        }
        scrollView = findViewById(com.yalantis.ucrop.R.id.scrollView);
        //进度
        state_parent = findViewById(R.id.state_parent);
        state_icon = findViewById(R.id.state_icon);
        state_text = findViewById(R.id.state_text);
        state_desc = findViewById(R.id.state_desc);
        state_img = findViewById(R.id.state_img);
        //组
        group_goods = findViewById(R.id.group_goods);
        img = findViewById(R.id.img);
        name = findViewById(R.id.name);
        spec = findViewById(R.id.spec);
        groupon_number = findViewById(R.id.groupon_number);
        groupon_price = findViewById(R.id.groupon_price);
        //用户展示区
        user_grid_parent = findViewById(R.id.user_grid_parent);
        user_grid_parent_more = findViewById(R.id.user_grid_parent_more);
        user_grid_parent_txt = findViewById(R.id.user_grid_parent_txt);
        last_number_parent = findViewById(R.id.last_number_parent);
        last_number = findViewById(R.id.last_number);
        last_number_success = findViewById(R.id.last_number_success);
        left_time_parent = findViewById(R.id.left_time_parent);
        countdown_hour = findViewById(R.id.countdown_hour);
        countdown_minute = findViewById(R.id.countdown_minute);
        countdown_second = findViewById(R.id.countdown_second);
        left_time_desc = findViewById(R.id.left_time_desc);
        //组内用户数据
        user_list_parent = findViewById(R.id.user_list_parent);
        //play
        groupon_play_layout = findViewById(R.id.groupon_play_layout);
        groupon_play_step = findViewById(R.id.groupon_play_step);
        groupon_play_desc = findViewById(R.id.groupon_play_desc);
        //guess like
        guess_like_parent = findViewById(R.id.guess_like_parent);
        footer_layout = findViewById(R.id.footer_layout);
        footer_state = findViewById(R.id.footer_state);
        footer_progressbar = findViewById(R.id.footer_progressbar);
        //底部
        btn_home = findViewById(R.id.btn_home);
        btn_go = findViewById(R.id.btn_go);
        //滚动到底部时加载更多
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires when the viewport's bottom edge reaches the end of the scroll child; e.g.
                // a child 3000 px tall, viewport 1800 px and scrollY 1200 give 3000 >= 3000 and
                // ask for the next page. The listener fires on every scroll step near the bottom,
                // so isLoading is what keeps this to one request at a time.
                if (scrollY + v.getHeight() >= v.getChildAt(0).getMeasuredHeight()) {
                    loadListData(2);
                }
            }
        });
        //设置监听
        {
            group_goods.setOnClickListener(this);
            groupon_play_layout.setOnClickListener(this);
            btn_home.setOnClickListener(this);
            btn_go.setOnClickListener(this);
        }
        //初始化数据
        {
            userEntity = UserUtils.getUser();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW");
            intentFilter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE");
            // Registered here and unregistered in onDestroy; the two actions switch the blur
            // overlay on and off around the share dialogs.
            registerReceiver(receiver, intentFilter);
            screenWidth = NetworkUtil.getScreenSize()[0];
            //玩法
            {
                groupon_play_layout.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) groupon_play_step.getLayoutParams();
                // Keeps the banner height at 144/720 of the screen width, e.g. 1080 px wide gives
                // 1080 * 144 / 720 = 216 px; integer division truncates any fraction.
                layoutParams1.height = screenWidth * 144 / 720;
                groupon_play_step.setLayoutParams(layoutParams1);
                groupon_play_desc.setVisibility(View.VISIBLE);
            }
        }
        // Starts the first load for the intent that launched the activity.
        init(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this running instance replaces the id and pay mode and reloads
        // from scratch.
        init(intent);
    }

    private void init(Intent intent) {
        // The groupon lists and goods pages hand the id on as text, the order list as a number.
        Object id = intent.getExtras() == null ? null : intent.getExtras().get("groupon_id");
        // Converting through toString lets both text and numeric extras parse, e.g. "1024" or
        // 1024L both give 1024; with no extras at all the id becomes 0, and a non-numeric string
        // throws NumberFormatException.
        groupon_id = id == null ? 0 : Long.parseLong(id.toString());
        // A missing extra means -1, the plain detail mode; 0 and 1 select the two pay-result modes
        // handled in applyState.
        grouponPayType = intent.hasExtra("grouponPayType") ? intent.getIntExtra("grouponPayType", -1) : -1;
        loadListData(0);
    }

    /**
     * loadType 0 is the first load, 1 a pull-to-refresh and 2 the next page of recommendations; 0
     * and 1 clear the screen and request defaultPage, while 2 keeps the content and asks for the
     * page after the stored one.
     */
    private void loadListData(int loadType) {
        if (isLoading) {
            // Even a dropped trigger completes the refresh so a pull-to-refresh header started
            // during a running load does not stay spinning.
            mPtrFrame.refreshComplete();
            return;
        }
        isLoading = true;
        int page = defaultPage;
        switch (loadType) {
            case 0:
                page = defaultPage;
                //弹出加载框
                showProgressDialog(R.string.loading);
                //清空界面
                resetView();
                break;
            case 1:
                page = defaultPage;
                //弹出加载框
                showProgressDialog(R.string.loading);
                //清空界面
                resetView();
                break;
            case 2:
                //下一页
                if (guess_like_parent.getTag() == null || !(guess_like_parent.getTag() instanceof Integer))
                    page = defaultPage + 1;
                else {
                    // The current page lives in guess_like_parent's tag, e.g. tag 3 gives page 4;
                    // with no Integer tag yet it falls back to defaultPage + 1, which is 2.
                    page = ((int) guess_like_parent.getTag()) + 1;
                }
                //控制FooterView
                footer_state.setVisibility(View.INVISIBLE);
                // Paging shows only the footer spinner; no dialog is shown and the existing
                // content stays in place.
                footer_progressbar.setVisibility(View.VISIBLE);
                break;
        }
        // The page is written before the request so the response can roll it back when that page
        // turns out to be empty.
        guess_like_parent.setTag(page);
        //请求
        getGrouponInfo(loadType, page);
    }

    /**
     * Empties every container that the response fills by adding children and restores the collapse
     * link to its "open" text; the status texts, goods fields and countdown labels are not cleared
     * here and are overwritten by the next response instead.
     */
    private void resetView() {
        user_grid_parent.removeAllViews();
        user_grid_parent_more.removeAllViews();
        user_grid_parent_more.setVisibility(View.GONE);
        user_grid_parent_txt.setVisibility(View.GONE);
        user_grid_parent_txt.setText(R.string.group_detail_user_grid_open);
        user_list_parent.removeAllViews();
        guess_like_parent.removeAllViews();
        //Footer View
        footer_state.setVisibility(View.INVISIBLE);
        footer_progressbar.setVisibility(View.INVISIBLE);
    }

    //获取拼团信息
    private void getGrouponInfo(final int loadType, final int page) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "get_groupon_info");
            jsonObject.put("curpage", page);
            jsonObject.put("groupon_id", groupon_id);
            jsonObject.put("seller_id", userEntity.getSeller_id());
            new AsyncHttpUtils().post(jsonObject.toString(), ApiConstants.PROMOTION_SERVICE, ApiConstants.GROUPON_PATH, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int responseCode, String responseBody, Throwable error) {
                    // These run before parsing so the loading flag, the dialog and the refresh
                    // header are released even when the body fails to parse or the server reports
                    // an error.
                    isLoading = false;
                    hideProgressDialog();
                    mPtrFrame.refreshComplete();
                    try {
                        // Exceptions from parsing or binding are printed and swallowed, leaving
                        // whatever views were bound before the failure.
                        parseResponse(responseBody);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void parseResponse(String responseBody) throws Exception {
                    DetailResponse response = JsonUtils.fromJson(responseBody, DetailResponse.class);
                    // Any code other than "0000" counts as a failure and shows the server's
                    // message, or a generic error when it has none; parsing carries on afterwards,
                    // so Data sent alongside an error code is still bound.
                    if (response == null || TextUtils.isEmpty(response.Code) || !response.Code.equals("0000")) {
                        if (response == null || TextUtils.isEmpty(response.Message))
                            showToast(R.string.requesterror);
                        else
                            showToast(response.Message);
                    }
                    if (response != null && response.Data != null) {
                        if (loadType == 0 || loadType == 1) {
                            // The state is stored on the button only on full loads; onClick reads
                            // it back to choose between joining, opening another group and
                            // inviting.
                            btn_go.setTag(response.Data.state);
                        }
                        //进度
                        applyState(response.Data.state);
                        //组
                        bindGoods(response.Data.F1);
                        //用户（下一页只追加猜你喜欢）
                        if (loadType == 0 || loadType == 1) {
                            // Members and the countdown are bound only on full loads, because only
                            // those cleared their containers in resetView; a paging load skipping
                            // this avoids duplicate grid cells and list rows.
                            bindUsers(response.Data.F2, response.Data.F1, response.Data.sys_time);
                        }
                        //玩法
                        if (response.Data.F3 != null && !TextUtils.isEmpty(response.Data.F3.url)) {
                            // The help url is stored as a tag for onClick; if the response has no
                            // url the previous tag stays, and with none ever set the click does
                            // nothing.
                            groupon_play_layout.setTag(response.Data.F3.url);
                        }
                    }
                    switch (loadType) {
                        case 2:
                            //没有数据时回退页码
                            if (response == null || response.Data == null || response.Data.F4 == null
                                    || response.Data.F4.size() == 0) {
                                // An empty next page rolls the stored page back, e.g. requesting
                                // page 4 and getting nothing resets the tag to 3, so the next
                                // scroll to the bottom asks for page 4 again.
                                guess_like_parent.setTag(page - 1);
                            }
                            break;
                    }
                    bindGuessLike(response.Data.F4);
                    //控制FooterView
                    if (guess_like_parent.getChildCount() == 0) {
                        footer_state.setVisibility(View.INVISIBLE);
                        footer_progressbar.setVisibility(View.INVISIBLE);
                        showToast(R.string.nodata);
                    } else {
                        footer_state.setVisibility(View.VISIBLE);
                        footer_progressbar.setVisibility(View.INVISIBLE);
                    }
                }

                //应用状态
                private void applyState(int state) {
                    if (grouponPayType == -1) {
                        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.group_detail_title);
                        //拼团详情
                        switch (state) {
                            case 1://未参团
                                state_parent.setBackgroundColor(getResources().getColor(R.color.green_custom2));
                                state_icon.setImageResource(R.drawable.ico_waite_58_58);
                                state_text.setTextColor(getResources().getColor(R.color.green_custom3));
                                state_text.setText(R.string.group_detail_result_unjoin);
                                state_desc.setText(R.string.group_detail_result_unjoin_desc);
                                state_img.setVisibility(View.GONE);
                                groupon_play_step.setImageResource(R.drawable.pintuanwanfa_01_216_1080);
                                btn_go.setText(R.string.group_detail_btn_join);
                                break;
                            case 2://已成团
                                state_parent.setBackgroundColor(getResources().getColor(R.color.green_custom2));
                                state_icon.setImageResource(R.drawable.ico_success_58_58);
                                state_text.setTextColor(getResources().getColor(R.color.green_custom3));
                                state_text.setText(R.string.group_detail_result_pay_group_success);
                                state_desc.setText(R.string.group_detail_result_pay_group_success_desc);
                                state_img.setVisibility(View.VISIBLE);
                                state_img.setImageResource(R.drawable.pic_success_200_200);
                                // A complete group swaps the remaining-count row for a success
                                // line and the countdown for a description; INVISIBLE keeps the
                                // countdown's space in the layout so nothing below shifts.
                                last_number_parent.setVisibility(View.GONE);
                                last_number_success.setVisibility(View.VISIBLE);
                                left_time_parent.setVisibility(View.INVISIBLE);
                                left_time_desc.setVisibility(View.VISIBLE);
                                left_time_desc.setBackgroundColor(getResources().getColor(R.color.orange_custom2));
                                left_time_desc.setTextColor(getResources().getColor(R.color.orange_red));
                                left_time_desc.setText(R.string.group_detail_desc_success);
                                groupon_play_step.setImageResource(R.drawable.pintuanwanfa_04_216_1080);
                                btn_go.setText(R.string.group_detail_btn_return);
                                break;
                            case 3://已失败
                                state_parent.setBackgroundColor(getResources().getColor(R.color.red_custom));
                                state_icon.setImageResource(R.drawable.ico_fail_58_58);
                                state_text.setTextColor(getResources().getColor(R.color.orange_red));
                                state_text.setText(R.string.group_detail_result_fail);
                                state_desc.setText(R.string.group_detail_result_fail_desc);
                                state_img.setVisibility(View.VISIBLE);
                                state_img.setImageResource(R.drawable.pic_fail_200_200);
                                // A failed group hides the countdown the same way but shows the
                                // failure description in the muted line colours.
                                left_time_parent.setVisibility(View.INVISIBLE);
                                left_time_desc.setVisibility(View.VISIBLE);
                                left_time_desc.setBackgroundColor(getResources().getColor(R.color.line));
                                left_time_desc.setTextColor(getResources().getColor(R.color.black_custom5));
                                left_time_desc.setText(R.string.group_detail_desc_fail);
                                groupon_play_step.setImageResource(R.drawable.pintuanwanfa_03_216_1080);
                                btn_go.setText(R.string.group_detail_btn_finished);
                                break;
                            case 4://已参团
                                state_parent.setBackgroundColor(getResources().getColor(R.color.green_custom2));
                                state_icon.setImageResource(R.drawable.ico_waite_58_58);
                                state_text.setTextColor(getResources().getColor(R.color.green_custom3));
                                state_text.setText(R.string.group_detail_result_joined);
                                state_desc.setText(R.string.group_detail_result_joined_desc);
                                state_img.setVisibility(View.GONE);
                                groupon_play_step.setImageResource(R.drawable.pintuanwanfa_03_216_1080);
                                btn_go.setText(R.string.group_detail_btn_invite);
                                break;
                        }
                    } else {
                        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.pay_result_title);
                        //拼团结果
                        switch (grouponPayType) {
                            case 0://参团支付
                                // When this user's join completed the group, the screen looks
                                // exactly like detail state 2.
                                if (state == 2) {
                                    //已成团
                                    state_parent.setBackgroundColor(getResources().getColor(R.color.green_custom2));
                                    state_icon.setImageResource(R.drawable.ico_success_58_58);
                                    state_text.setTextColor(getResources().getColor(R.color.green_custom3));
                                    state_text.setText(R.string.group_detail_result_pay_group_success);
                                    state_desc.setText(R.string.group_detail_result_pay_group_success_desc);
                                    state_img.setVisibility(View.VISIBLE);
                                    state_img.setImageResource(R.drawable.pic_success_200_200);
                                    last_number_parent.setVisibility(View.GONE);
                                    last_number_success.setVisibility(View.VISIBLE);
                                    left_time_parent.setVisibility(View.INVISIBLE);
                                    left_time_desc.setVisibility(View.VISIBLE);
                                    left_time_desc.setBackgroundColor(getResources().getColor(R.color.orange_custom2));
                                    left_time_desc.setTextColor(getResources().getColor(R.color.orange_red));
                                    left_time_desc.setText(R.string.group_detail_desc_success);
                                    groupon_play_step.setImageResource(R.drawable.pintuanwanfa_04_216_1080);
                                    btn_go.setText(R.string.group_detail_btn_return);
                                } else {
                                    //加入拼团成功
                                    getShareInfo(grouponPayType, false);
                                    state_parent.setBackgroundColor(getResources().getColor(R.color.green_custom2));
                                    state_icon.setImageResource(R.drawable.ico_success_58_58);
                                    state_text.setTextColor(getResources().getColor(R.color.green_custom3));
                                    state_text.setText(R.string.group_detail_result_pay_join_success);
                                    state_desc.setText(R.string.group_detail_result_pay_join_success_desc);
                                    state_img.setVisibility(View.GONE);
                                    groupon_play_step.setImageResource(R.drawable.pintuanwanfa_03_216_1080);
                                    btn_go.setText(R.string.group_detail_btn_invite);
                                }
                                break;
                            case 1://开团支付
                                //创建拼团成功
                                getShareInfo(grouponPayType, false);
                                state_parent.setBackgroundColor(getResources().getColor(R.color.green_custom2));
                                state_icon.setImageResource(R.drawable.ico_success_58_58);
                                state_text.setTextColor(getResources().getColor(R.color.green_custom3));
                                state_text.setText(R.string.group_detail_result_pay_create_success);
                                state_desc.setText(R.string.group_detail_result_pay_create_success_desc);
                                state_img.setVisibility(View.GONE);
                                groupon_play_step.setImageResource(R.drawable.pintuanwanfa_03_216_1080);
                                btn_go.setText(R.string.group_detail_btn_invite);
                                break;
                        }
                    }
                }

                //组
                private void bindGoods(F4Entity goods) {
                    // A missing goods entry or an id of 0 leaves the previous goods views and tag
                    // untouched.
                    if (goods == null || goods.goods_id == 0)
                        return;
                    // The id is kept on the view for the goods click in onClick, which accepts the
                    // tag only when it is boxed as a Long.
                    group_goods.setTag(goods.goods_id);
                    ImageLoader.load(GroupDetailActivity.this, goods.img, img, R.drawable.transparent);
                    name.setText(goods.name);
                    spec.setText(goods.spec);
                    groupon_number.setText(String.format(getString(R.string.group_detail_groupon_number), String.valueOf(goods.groupon_number)));
                    groupon_price.setText(getString(R.string.money) + goods.groupon_price);
                }

                //用户
                private void bindUsers(DetailF2Entity F2, F4Entity goods, String sysTime) {
                    if (F2 == null || F2.user_list == null || F2.user_list.size() == 0 || goods == null)
                        return;
                    List<DetailF2Entity.UserEntity> users = new ArrayList<>();
                    users.addAll(F2.user_list);
                    // Empty seats are filled with placeholder entries, e.g. groupon_number 5 with
                    // 2 members adds 3 entries with isNull true, drawn as empty cells; with as
                    // many members as seats or more, nothing is added.
                    if (users.size() < goods.groupon_number) {
                        for (int i = 0, size = goods.groupon_number - users.size(); i < size; i++) {
                            DetailF2Entity.UserEntity entity = new DetailF2Entity.UserEntity();
                            entity.isNull = true;
                            users.add(entity);
                        }
                    }
                    //显示成员
                    bindUserGrid(users);
                    //剩余拼团人数
                    last_number.setText(String.valueOf(F2.last_number));
                    //剩余时间
                    String endTime = F2.end_time.substring(F2.end_time.indexOf("(") + 1, F2.end_time.lastIndexOf(")"));
                    if (TextUtils.isEmpty(endTime))
                        endTime = "0";
                    // The server time is parsed the same way; a missing or unparsable value leaves
                    // 0, and 0 falls back to the local clock from DateUtils.currentTime so a
                    // remaining time can still be computed.
                    long sysTimeInt = 0;
                    try {
                        sysTimeInt = Long.parseLong(sysTime.substring(sysTime.indexOf("(") + 1, sysTime.lastIndexOf(")")));
                    } catch (Exception e) {
                    }
                    if (sysTimeInt == 0) {
                        sysTimeInt = DateUtils.currentTime();
                    }
                    // E.g. end 9000000 and server time 5400000 give 3600000 ms, a one-hour
                    // countdown; zero or a negative result shows 00 in all three labels with no
                    // timer.
                    long leftTime = Long.parseLong(endTime) - sysTimeInt;
                    if (leftTime > 0) {
                        startCountdown(leftTime);
                    } else {
                        countdown_hour.setText("00");
                        countdown_minute.setText("00");
                        countdown_second.setText("00");
                    }
                    //显示组员
                    bindUserList(F2);
                }

                //显示成员
                private void bindUserGrid(List<DetailF2Entity.UserEntity> users) {
                    user_grid_parent_txt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The visibility is switched first, so isShown on the next line
                            // already reads the new state and the link says "close" while the
                            // extra rows are open; isShown is also false whenever an ancestor is
                            // hidden.
                            user_grid_parent_more.setVisibility(user_grid_parent_more.isShown() ? View.GONE : View.VISIBLE);
                            user_grid_parent_txt.setText(user_grid_parent_more.isShown() ? R.string.group_detail_user_grid_close : R.string.group_detail_user_grid_open);
                        }
                    });
                    user_grid_parent_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    //添加数据
                    if (users.size() > 10) {
                        //展示前10条数据
                        user_grid_parent_txt.setVisibility(View.VISIBLE);
                        //当前数据
                        List<DetailF2Entity.UserEntity> now = new ArrayList<>();
                        for (int i = 0; i < 10; i++) {
                            now.add(users.get(i));
                        }
                        addUserGridRows(user_grid_parent, now);
                        //剩余数据
                        List<DetailF2Entity.UserEntity> rest = new ArrayList<>();
                        for (int i = 10; i < users.size(); i++) {
                            rest.add(users.get(i));
                        }
                        addUserGridRows(user_grid_parent_more, rest);
                    } else {
                        user_grid_parent_txt.setVisibility(View.GONE);
                        addUserGridRows(user_grid_parent, users);
                    }
                }

                // Builds centred horizontal rows of up to five cells and adds them to parent; the
                // row count is total / 5 + 1, so 7 entries give a row of 5 and a row of 2, and 0
                // entries give one empty row.
                private void addUserGridRows(LinearLayout parent, List<DetailF2Entity.UserEntity> users) {
                    for (int i = 0, total = users.size(); i < total / 5 + 1; i++) {
                        LinearLayout layout = new LinearLayout(GroupDetailActivity.this);
                        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        layout.setGravity(Gravity.CENTER);
                        //每一排的数据
                        for (int j = 0, size = (total - i * 5 > 5 ? 5 : total - i * 5); j < size; j++) {
                            int position = i * 5 + j;
                            DetailF2Entity.UserEntity userEntity = users.get(position);
                            View view = getLayoutInflater().inflate(R.layout.activity_group_detail_user_grid_item, null);
                            // Each cell is a 60 dp square converted to pixels, e.g. 180 px at
                            // density 3.
                            view.setLayoutParams(new LinearLayout.LayoutParams((int) (60 * NetworkUtil.getDensity()), (int) (60 * NetworkUtil.getDensity())));
                            ImageView grid_item_head_img = view.findViewById(R.id.grid_item_head_img);
                            ImageView hold = view.findViewById(R.id.grid_item_hold);
                            //数据
                            if (!userEntity.isNull) {
                                //头像
                                CircleImageLoader.load(GroupDetailActivity.this, userEntity.head_img, grid_item_head_img, 50, R.drawable.ico_head_100_100);
                                //标志
                                if (i == 0 && j == 0) {
                                    hold.setVisibility(View.VISIBLE);
                                    hold.setImageResource(R.drawable.pic_captain_42_42);
                                } else if (i == 0 && j == 1) {
                                    hold.setVisibility(View.VISIBLE);
                                    hold.setImageResource(R.drawable.pic_second_42_42);
                                } else if (i == 0 && j == 2) {
                                    hold.setVisibility(View.VISIBLE);
                                    hold.setImageResource(R.drawable.pic_third_42_42);
                                }
                            }
                            //添加到父布局
                            layout.addView(view);
                        }
                        parent.addView(layout);
                    }
                }

                //倒计时
                private void startCountdown(long leftTime) {
                    if (countDownTimer != null)
                        countDownTimer.cancel();
                    countDownTimer = new CountDownTimer(leftTime, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            //只显示一天以内的时分秒
                            int hour = (int) ((millisUntilFinished % 86400000L) / 3600000L);
                            if (hour >= 0 && hour < 10) {
                                countdown_hour.setText("0" + hour);
                            } else {
                                countdown_hour.setText(String.valueOf(hour));
                            }
                            int minute = (int) (((millisUntilFinished % 86400000L) % 3600000L) / 60000L);
                            if (minute >= 0 && minute < 10) {
                                countdown_minute.setText("0" + minute);
                            } else {
                                countdown_minute.setText(String.valueOf(minute));
                            }
                            int second = (int) ((((millisUntilFinished % 86400000L) % 3600000L) % 60000L) / 1000L);
                            if (second >= 0 && second < 10) {
                                countdown_second.setText("0" + second);
                            } else {
                                countdown_second.setText(String.valueOf(second));
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Leaves the labels at zero once the time runs out instead of the last
                            // tick's value.
                            countdown_hour.setText("00");
                            countdown_minute.setText("00");
                            countdown_second.setText("00");
                        }
                    };
                    countDownTimer.start();
                }

                //显示组员数据
                private void bindUserList(DetailF2Entity F2) {
                    // E.g. 3 members and last_number 2 give 4 rows, the fourth saying 2 seats
                    // remain; with last_number 0 only the 3 member rows are added.
                    for (int i = 0, size = F2.user_list.size(), count = F2.last_number > 0 ? size + 1 : size; i < count; i++) {
                        View view = getLayoutInflater().inflate(R.layout.activity_group_detail_user_list_item, null);
                        //箭头
                        view.findViewById(R.id.list_item_top_arrow).setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
                        view.findViewById(R.id.list_item_top_line).setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
                        //头像
                        ImageView list_item_head_img = view.findViewById(R.id.list_item_head_img);
                        //用户名
                        TextView list_item_nick_name = view.findViewById(R.id.list_item_nick_name);
                        //参团时间
                        TextView list_item_create_time = view.findViewById(R.id.list_item_create_time);
                        //标志
                        ImageView list_item_hold = view.findViewById(R.id.list_item_hold);
                        //赋值
                        DetailF2Entity.UserEntity user = i == size ? null : F2.user_list.get(i);
                        // The join time is parsed from between the parentheses and formatted; the
                        // extra row formats 0 and does not use the result.
                        String create_time = DateUtils.format("yyyy-MM-dd HH:mm:ss", Long.parseLong(i == size ? "0" : user.create_time.substring(user.create_time.indexOf("(") + 1, user.create_time.lastIndexOf(")"))));
                        // The i != size checks route the extra row to the final branch whatever
                        // its index; the first member gets the dark captain styling and its text
                        // says created rather than joined.
                        if (i == 0 && i != size) {
                            //队长
                            CircleImageLoader.load(GroupDetailActivity.this, user.head_img, list_item_head_img, 30, R.drawable.ico_head_58_58);
                            view.findViewById(R.id.list_item_parent).setBackgroundColor(getResources().getColor(R.color.black_custom));
                            list_item_nick_name.setTextColor(getResources().getColor(R.color.white));
                            list_item_nick_name.setText(user.nick_name);
                            list_item_create_time.setTextColor(getResources().getColor(R.color.white));
                            list_item_create_time.setText(String.format(getString(R.string.group_detail_user_list_item_create), create_time));
                            list_item_hold.setVisibility(View.VISIBLE);
                            list_item_hold.setImageResource(R.drawable.pic_captain_65_65);
                        } else if (i == 1 && i != size) {
                            //2号
                            CircleImageLoader.load(GroupDetailActivity.this, user.head_img, list_item_head_img, 30, R.drawable.ico_head_58_58);
                            view.findViewById(R.id.list_item_parent).setBackgroundColor(Color.parseColor(""));
                            list_item_nick_name.setTextColor(getResources().getColor(R.color.gray_custom));
                            list_item_nick_name.setText(user.nick_name);
                            list_item_create_time.setTextColor(getResources().getColor(R.color.gray_custom));
                            list_item_create_time.setText(String.format(getString(R.string.group_detail_user_list_item_join), create_time));
                            list_item_hold.setVisibility(View.VISIBLE);
                            list_item_hold.setImageResource(R.drawable.pic_second_65_65);
                        } else if (i == 2 && i != size) {
                            //3号
                            CircleImageLoader.load(GroupDetailActivity.this, user.head_img, list_item_head_img, 30, R.drawable.ico_head_58_58);
                            view.findViewById(R.id.list_item_parent).setBackgroundColor(Color.parseColor(""));
                            list_item_nick_name.setTextColor(getResources().getColor(R.color.gray_custom));
                            list_item_nick_name.setText(user.nick_name);
                            list_item_create_time.setTextColor(getResources().getColor(R.color.gray_custom));
                            list_item_create_time.setText(String.format(getString(R.string.group_detail_user_list_item_join), create_time));
                            list_item_hold.setVisibility(View.VISIBLE);
                            list_item_hold.setImageResource(R.drawable.pic_third_65_65);
                        } else if (i > 2 && i != size) {
                            //普通成员
                            CircleImageLoader.load(GroupDetailActivity.this, user.head_img, list_item_head_img, 30, R.drawable.ico_head_58_58);
                            // Members from the fourth on keep the layout's default text colours on
                            // a plain line-coloured background and get no badge.
                            view.findViewById(R.id.list_item_parent).setBackgroundColor(getResources().getColor(R.color.line));
                            list_item_nick_name.setText(user.nick_name);
                            list_item_create_time.setText(String.format(getString(R.string.group_detail_user_list_item_join), create_time));
                        } else {
                            //剩余参团人数
                            view.findViewById(R.id.list_item_parent).setBackgroundColor(getResources().getColor(R.color.home_bg));
                            // The open-seats row shows only the remaining count, with no avatar or
                            // badge.
                            list_item_nick_name.setText(String.format(getString(R.string.group_detail_user_list_item_default), String.valueOf(F2.last_number)));
                        }
                        user_list_parent.addView(view);
                    }
                }

                //猜你喜欢
                private void bindGuessLike(List<F4Entity> data) {
                    if (data == null || data.size() == 0)
                        return;
                    // Each card is half the screen wide, e.g. 540 px on a 1080 px screen; the
                    // image inside is square at half the width less 4 dp, e.g. 540 - 12 = 528 px
                    // at density 3.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    for (int i = 0; i < data.size(); i++) {
                        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_group_detail_guess_like_item, null);
                        view.setLayoutParams(layoutParams);
                        //赋值
                        F4Entity entity = data.get(i);
                        ImageView imageView = view.findViewById(R.id.img);
                        imageView.setLayoutParams(new RelativeLayout.LayoutParams((int) (screenWidth / 2 - NetworkUtil.getDensity() * 4), (int) (screenWidth / 2 - NetworkUtil.getDensity() * 4)));
                        ImageView isNew = view.findViewById(R.id.is_new);
                        TextView name = view.findViewById(R.id.name);
                        TextView groupon_price = view.findViewById(R.id.groupon_price);
                        TextView groupon_number = view.findViewById(R.id.groupon_number);
                        ImageLoader.load(GroupDetailActivity.this, entity.img, imageView, R.drawable.transparent);
                        // Only is_new equal to 1 shows the badge; INVISIBLE keeps the badge's
                        // space so the cards stay aligned.
                        isNew.setVisibility(entity.is_new == 1 ? View.VISIBLE : View.INVISIBLE);
                        name.setText(entity.name);
                        groupon_price.setText(getString(R.string.money) + entity.groupon_price);
                        groupon_number.setText(String.format(getString(R.string.group_sub_item_groupon_number), String.valueOf(entity.groupon_number)));
                        //点击事件
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opening the goods is left to CommonTask, passing the id as text;
                                // each card's listener holds its own entity.
                                new CommonTask(GroupDetailActivity.this).getGrouponGoodsInfo(true, String.valueOf(entity.goods_id));
                            }
                        });
                        //添加到父布局
                        guess_like_parent.addView(view);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.btn_go:
                // The tag is set only after a full load, so a tap before any data arrives, or with
                // a tag that is not an Integer, does nothing.
                if (v.getTag() == null || !(v.getTag() instanceof Integer))
                    return;
                int state = (int) v.getTag();
                // The state values match applyState: 1 starts the join order, 2 and 3 both open
                // GroupActivity to start a new group, 4 opens the invite dialog and any other
                // value does nothing.
                if (state == 1) {
                    //立即参团
                    getGoodsInfoToOrder();
                } else if (state == 2) {
                    //再开一团
                    ActivityStack.getInstance().startActivity(this, GroupActivity.class, null);
                } else if (state == 3) {
                    //失败后再开一团
                    ActivityStack.getInstance().startActivity(this, GroupActivity.class, null);
                } else if (state == 4) {
                    //立即邀请
                    getShareInfo(-1, false);
                    return;
                }
                break;
            case R.id.btn_home:
                //返回首页
                ActivityStack.getInstance().backTo(TabActivity.class);
                break;
            case R.id.group_goods:
                // The tag is written only by bindGoods, so a tap before any goods have loaded is
                // ignored.
                if (v.getTag() == null || !(v.getTag() instanceof Long))
                    return;
                long goods_id = (long) v.getTag();
                //商品详情
                new CommonTask(this).getGrouponGoodsInfo(true, String.valueOf(goods_id));
                break;
            case R.id.groupon_play_layout:
                if (v.getTag() == null || !(v.getTag() instanceof String))
                    return;
                String url = (String) v.getTag();
                //拼团帮助
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", url).putExtra("title", getString(R.string.goods_detail_group_play)));
                break;
            case R.id.option_icon:
                //分享拼团
                getShareInfo(grouponPayType, true);
                break;
        }
    }

    //立即参团
    private void getGoodsInfoToOrder() {
        try {
            showProgressDialog(R.string.loading);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "get_goods_info_to_order");
            jsonObject.put("groupon_id", groupon_id);
            jsonObject.put("seller_id", userEntity.getSeller_id());
            new AsyncHttpUtils().post(jsonObject.toString(), ApiConstants.PROMOTION_SERVICE, ApiConstants.GROUPON_PATH, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int responseCode, String responseBody, Throwable error) {
                    try {
                        parseResponse(responseBody);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void parseResponse(String responseBody) throws Exception {
                    // The dialog is hidden before anything else so both the error path and the
                    // success path dismiss it; exceptions after this point are printed by
                    // onResponse.
                    hideProgressDialog();
                    TrolleyV2Response response = JsonUtils.fromJson(responseBody, TrolleyV2Response.class);
                    if (response == null || TextUtils.isEmpty(response.Code) || !response.Code.equals("0000")) {
                        if (response == null || TextUtils.isEmpty(response.Message))
                            showToast(R.string.requesterror);
                        else
                            showToast(response.Message);
                        return;
                    }
                    Intent intent = new Intent(GroupDetailActivity.this, SubmitActivity.class);
                    // Data is cast to Serializable to go into the intent; the flags mark a
                    // group-buy purchase that did not come from the trolley and is not global, and
                    // groupon_id tells the submit screen which group to join.
                    intent.putExtra("list", (Serializable) response.Data);
                    intent.putExtra("istrolley", false);
                    intent.putExtra("isglobal", false);
                    intent.putExtra("isGrouponGoods", true);
                    intent.putExtra("isGrouponBuy", true);
                    intent.putExtra("groupon_id", groupon_id);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取分享信息
    private void getShareInfo(final int grouponPayType, final boolean isCaptain) {
        try {
            showProgressDialog(R.string.loading);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "get_share_info");
            jsonObject.put("groupon_id", groupon_id);
            jsonObject.put("seller_id", userEntity.getSeller_id());
            new AsyncHttpUtils().post(jsonObject.toString(), ApiConstants.PROMOTION_SERVICE, ApiConstants.GROUPON_PATH, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int responseCode, String responseBody, Throwable error) {
                    try {
                        parseResponse(responseBody);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void parseResponse(String responseBody) throws Exception {
                    hideProgressDialog();
                    GroupShareResponse response = JsonUtils.fromJson(responseBody, GroupShareResponse.class);
                    if (response == null || TextUtils.isEmpty(response.Code) || !response.Code.equals("0000")) {
                        if (response == null || TextUtils.isEmpty(response.Message))
                            showToast(R.string.requesterror);
                        else
                            showToast(response.Message);
                        return;
                    }
                    // Tells this activity's own receiver to blur the page before the dialog
                    // appears.
                    sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW"));
                    if (isCaptain) {
                        ShareDialogFragment.newInstance(1, response.Data.share_img, response.Data.share_url, response.Data.share_title, response.Data.share_content, "")
                                .show(getSupportFragmentManager(), ShareDialogFragment.class.getName());
                    } else {
                        // The invite dialog also gets the remaining count as text taken from the
                        // last_number label, so it reflects whatever the last full load displayed.
                        ShareDialog.newInstance(response.Data.share_img, response.Data.share_url, response.Data.share_title, response.Data.share_content, groupon_id, grouponPayType, last_number.getText().toString())
                                .show(getSupportFragmentManager(), ShareDialog.class.getName());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a blur over R.id.main on the show action and removes it on the hide action; any other
     * action is ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW")) {
                BlurUtils.add(GroupDetailActivity.this, (ViewGroup) findViewById(R.id.main));
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE")) {
                BlurUtils.remove((ViewGroup) findViewById(R.id.main));
            }
        }
    };

    /**
     * Field initialisers run before onCreate, so every load sees 1 here even though the field is
     * declared at the end of the class.
     */
    private int defaultPage = 1;//默认页码
}
