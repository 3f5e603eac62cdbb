/*
 * Shows the details of one bounty task. A background AsyncTask posts a request to the reward-task
 * endpoint, then the JSON "Data" object fills the header, reward, rating, participant strip,
 * content and action button, and is saved in preferences under "BountySubmitDesc". Fields set
 * during binding (task_state, t_type, join_state, d_id, title and the share tag) are read later by
 * onClick, so the buttons act on real values only once the first response has been bound. A
 * receiver registered in onCreate and unregistered in onDestroy adds or removes a blur over the
 * root view around the share dialog.
 */
package com.elvelin.framework.bountytask.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bountytask.activity.newtask.entity.RewardTaskEntity;
import com.elvelin.framework.bountytask.adapter.JoinDetailAdapter;
import com.elvelin.framework.bountytask.response.JoinDetailResponse;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.dialog.ShareDialogFragment;
import com.elvelin.framework.listener.RecyclerTouchListener;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.pickshopping.util.ImageLoader3;
import com.elvelin.framework.util.BlurUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.VerticalImageSpan;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so every view wired in onCreate and initEvent goes through the
 * single switch in onClick.
 */
public class BountyItemActivity extends SuperActivity implements
        View.OnClickListener {
    private RecyclerView mRecyclerView;
    private TextView bounty_content;
    private TextView item_but;
    private TextView jx_but;
    /**
     * Task identifier from the launching intent. It is sent in the load request and passed on to
     * the participant, submit and success screens.
     */
    private String id;

    private LinearLayout linearrw;
    private TextView bountytask_style;
    private LinearLayout partuser;
    private ImageView hotimg;
    private TextView hot_playuser;
    private TextView overplus_num;
    private TextView hottitle;
    private TextView hot_bountytask;
    private ImageView hot_receivestate;
    private TextView hot_one;
    private TextView hot_three;
    private WebView webView;
    private LinearLayout linearvis;
    private JoinDetailAdapter userAdapter;
    /**
     * Detail id taken from the loaded data. It is the only argument given to SubmitTaskDetailTask,
     * so it stays null until the first load is bound.
     */
    private String d_id;
    /**
     * Task kind from the response: 0 hides the style badge, and 1 marks a multi-time task, which
     * under stateType "1" shows the continue button instead of the main one.
     */
    private int t_type;
    /**
     * Server count that, when non-zero, is put into the main button's text for multi-time tasks.
     */
    private int join_state;
    private String last_did = "";
    /**
     * Server state code that picks the badge image and the button label. A value of 8 makes a tap
     * on the main button open the submit screen directly.
     */
    private int task_state;
    private String item_id;
    private TextView nick_name;
    private LinearLayout nick_name_layout;
    private ImageView head_imgurl;
    UserEntity userEntity = new UserEntity();
    /**
     * Intent extra: "5" sends id as detail_id, while any other value sends it as the second
     * request parameter.
     */
    private String restart = "";
    private String title;
    /**
     * Intent extra. "1" selects the branch that handles multi-time tasks and checks the remaining
     * count; it is also forwarded to the next screens.
     */
    private String stateType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bountytask_desc_item);
        // The toolbar id comes from a library's resource class, so the inflated layout must
        // contain a view with that id.
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        // The custom view fills the whole action bar. DISPLAY_SHOW_CUSTOM alone removes the
        // default title and home views, so only the inflated view is shown.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View customNav = getLayoutInflater().inflate(R.layout.actionbar_view,
                null);
        customNav.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(customNav, layoutParams);
        getSupportActionBar().setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM);

        // These ids live in the custom action bar view. They can be found from the activity
        // because that view is already attached to the window by this point.
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title))
                .setText(R.string.bountytask);
        ((TextView) findViewById(R.id.option_text)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.option_text))
                .setText(R.string.bounty_shensu);
        ((TextView) findViewById(R.id.option_text)).setOnClickListener(this);

        findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.option_icon))
                .setImageResource(R.drawable.ico_share_btn);
        findViewById(R.id.option_icon).setOnClickListener(this);
        // initView must run before initEvent, because initEvent uses views that initView looks up.
        // initView also starts the first load.
        initView();
        initEvent();

        // The receiver reacts to the blur show and hide actions. The share click sends the show
        // action before it opens the dialog.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE");
        registerReceiver(receiver, intentFilter);
    }

    private void initEvent() {
        partuser.setOnClickListener(this);
        item_but.setOnClickListener(this);
        jx_but.setOnClickListener(this);
    }

    private void initView() {
        // Replaces the default entity created at field initialisation with the current user's
        // entity.
        userEntity = UserUtils.getUserEntity();
        mRecyclerView = (RecyclerView) findViewById(R.id.bountytask_users);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Participants scroll sideways in one row, and the touch listener is attached once here.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener());
        partuser = (LinearLayout) findViewById(R.id.partuser);
        hotimg = (ImageView) findViewById(R.id.hotimg);
        hottitle = (TextView) findViewById(R.id.hottitle);
        overplus_num = (TextView) findViewById(R.id.overplus_num);
        hot_bountytask = (TextView) findViewById(R.id.hot_bountytask);
        hot_playuser = (TextView) findViewById(R.id.hot_playuser);
        hot_receivestate = (ImageView) findViewById(R.id.hot_receivestate);
        bounty_content = (TextView) findViewById(R.id.bounty_content);
        item_but = (TextView) findViewById(R.id.item_but);
        jx_but = (TextView) findViewById(R.id.jx_but);
        linearvis = (LinearLayout) findViewById(R.id.linearvis);
        linearvis.setVisibility(View.GONE);
        linearrw = (LinearLayout) findViewById(R.id.linearrw);
        linearrw.setVisibility(View.GONE);
        bountytask_style = (TextView) findViewById(R.id.bountytask_style);
        hot_one = (TextView) findViewById(R.id.hot_one);
        hot_three = (TextView) findViewById(R.id.hot_three);
        nick_name_layout = (LinearLayout) findViewById(R.id.nick_name_layout);
        head_imgurl = (ImageView) findViewById(R.id.head_imgurl);
        nick_name = (TextView) findViewById(R.id.nick_name);
        id = getIntent().getStringExtra("");
        restart = getIntent().getStringExtra("restart");
        stateType = getIntent().getStringExtra("stateType");
        // Expects the launching intent to carry "restart". With "5" the id becomes params[0]
        // (detail_id); otherwise it becomes params[1], so exactly one of the two request values is
        // non-empty.
        if (restart.equals("5")) {
            showProgressDialog(R.string.loading);
            new LoadTaskInfoTask().execute(id, "");
        } else {
            showProgressDialog(R.string.loading);
            new LoadTaskInfoTask().execute("", id);
        }
        // Looking up the web view after the task starts is fine, because onPostExecute runs on the
        // main thread and cannot run before onCreate returns.
        webView = (WebView) findViewById(R.id.webview);
    }

    /**
     * Adds or removes the blur on the view with id main, which lets the share dialog appear over a
     * blurred screen.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    "com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW")) {
                BlurUtils.add(BountyItemActivity.this,
                        (ViewGroup) findViewById(R.id.main));
            } else if (intent.getAction().equals(
                    "com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE")) {
                BlurUtils.remove((ViewGroup) findViewById(R.id.main));
            }
        }

    };

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so no broadcast reaches this
        // activity after it is destroyed.
        this.unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            // Opens the full participant list for this task, passing the task id.
            case R.id.partuser:
                startActivity(new Intent(this, BountyPartUserActivity.class)
                        .putExtra("HotFragmentEntity", id)
                );
                break;
            case R.id.item_but:
                // In state 8 the submit screen opens straight away. In any other state the detail
                // info is fetched first, and SubmitTaskDetailTask opens the success screen when
                // that call succeeds.
                if (task_state == 8) {
                    startActivity(new Intent(this,
                            BountySubmitV2Activity.class)
                            .putExtra("title", title)
                            .putExtra("", id)
                            .putExtra("stateType", stateType)
                    );
                } else {
                    new SubmitTaskDetailTask().execute(d_id);
                    // The dialog is dismissed by SubmitTaskDetailTask.bindTaskInfo on every path
                    // that reaches it.
                    showProgressDialog(R.string.loading);
                }

                break;
            case R.id.jx_but:
                // The continue button always passes stateType "5", whatever stateType this screen
                // was opened with.
                startActivity(new Intent(this, BountySubmitV2Activity.class)
                        .putExtra("title", title)
                        .putExtra("", id)
                        .putExtra("stateType", "5")
                );
                break;
            case R.id.option_icon:
                // The tag is set only when a loaded response contained task_share, so taps before
                // that or without share data do nothing.
                if (v.getTag() != null
                        && v.getTag() instanceof RewardTaskEntity.TaskShare) {
                    RewardTaskEntity.TaskShare shareObj = (RewardTaskEntity.TaskShare) v.getTag();
                    // Sending the show action first makes the receiver blur the root view before
                    // the dialog appears.
                    sendBroadcast(new Intent(
                            "com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW"));
                    ShareDialogFragment
                            .newInstance(1, shareObj.share_img, shareObj.share_task_url,
                                    shareObj.share_title, shareObj.share_contents,
                                    "").show(getSupportFragmentManager(),
                                    ShareDialogFragment.class
                                            .getName());
                }
                break;
            case R.id.option_text:
                startActivity(new Intent(this, BountyAppealActivity.class));
                break;
            default:
                break;
        }

    }

    /**
     * Loads the task: the request runs on a worker thread in doInBackground, and the response is
     * bound on the main thread in onPostExecute.
     */
    public class LoadTaskInfoTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {

            return requestTaskInfo(params);
        }

        @Override
        protected void onPostExecute(String result) {
            processResult(result);
        }

        /**
         * Returns null when there is no network or when any exception is thrown. When offline it
         * also posts the network error string to the application handler as message 0. A null
         * result leads to the dataerr toast in bindTaskInfo.
         */
        protected String requestTaskInfo(String... params) {
            String resultCode = null;
            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject object = new JSONObject();
                    object.put("RewardTaskAction", "get_task_Info");
                    object.put("seller_id",
                            PrefsManager.getInstance()
                                    .getPreferences().getString("userid", ""));
                    // params[0] and params[1] come from the branch in initView, where one is the
                    // id and the other is empty.
                    object.put("detail_id", params[0]);
                    object.put("", params[1]);
                    String request = object.toString();

                    HttpClient2 httpClient = new HttpClient2();
                    resultCode = httpClient.post(request,
                            ApiConstants.rewardTaskPath,
                            ApiConstants.baseUrl);
                } else {
                    MaisidiApplication.getInstance().handler
                            .obtainMessage(0, R.string.networkerr).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultCode;
        }

        /**
         * Any exception thrown during binding (bad JSON, a missing key, a non-numeric field) is
         * caught and only logged, and binding stops at that point.
         */
        protected void processResult(String result) {
            try {
                bindTaskInfo(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void bindTaskInfo(String result) throws JSONException {

            // Hidden first, so the loading dialog closes on every path, including when parsing
            // fails later.
            hideProgressDialog();
            if (result != null) {
                JSONObject object = new JSONObject(result);
                // "0000" is treated as success; any other code shows the server's Message as a
                // toast.
                if (object.getString("Code").equals("0000")) {
                    JSONObject data = new JSONObject(object.getString("Data"));
                    // Overwrites any earlier value under this key. SubmitTaskDetailTask later
                    // writes the same key with its own Data.
                    PrefsManager.getInstance().putString("BountySubmitDesc", object.getString("Data").toString());
                    JoinDetailResponse resp = JsonUtils.fromJson(object.getString("Data"),
                            JoinDetailResponse.class);
                    // With no participant entries the adapter gets join_count and mode 1;
                    // otherwise it gets the list size and mode 0.
                    if (resp.join_detail.size() == 0) {
                        int join_count = Integer
                                .parseInt(data.getString("join_count"));
                        userAdapter = new JoinDetailAdapter(BountyItemActivity.this, join_count, resp.join_detail, 1);
                        mRecyclerView.setAdapter(userAdapter);
                    } else {
                        userAdapter = new JoinDetailAdapter(BountyItemActivity.this,
                                resp.join_detail.size(), resp.join_detail, 0);
                        mRecyclerView.setAdapter(userAdapter);
                    }

                    RatingBar bar = (RatingBar) findViewById(R.id.hot_rat);
                    hot_playuser.setText(data.getString("join_count"));
                    overplus_num.setText(getString(R.string.bountytask_item_left_times)
                            + data.getString("surplus_number"));
                    ImageLoader2.display(BountyItemActivity.this,
                            data.getString("icon"), hotimg,
                            R.drawable.image_bountymissions_none,
                            R.drawable.image_bountymissions_none,
                            R.drawable.image_bountymissions_none, 0);

                    String rewardStr = data.getString("reward_str");
                    // The regex splits on every '<' or '>' character, for example "x<12.5>y" gives
                    // {"x", "12.5", "y"}. The middle part is shown to two decimals between the
                    // outer texts, so reward_str must contain both brackets or indexing train[2]
                    // throws.
                    String[] train = rewardStr.split("<|>");
                    hot_one.setText("" + train[0]);
                    hot_three.setText("" + train[2]);
                    hot_bountytask.setText(NetworkUtil.formatNumber(""
                            + train[1], 2));
                    // hots is formatted to one decimal and parsed into the float that the rating
                    // bar displays.
                    bar.setRating(Float.valueOf(NetworkUtil.formatNumber(
                            "" + data.getString("hots"), 1)));
                    t_type = Integer.parseInt(data.getString("t_type"));
                    join_state = Integer.parseInt(data.getString("join_state"));
                    last_did = data.getString("last_did");
                    d_id = data.getString("");
                    item_id = data.getString("");
                    // Any t_type other than 0 or 1 leaves the badge as the layout defines it.
                    if (t_type == 0) {
                        bountytask_style.setVisibility(View.INVISIBLE);
                    } else if (t_type == 1) {
                        bountytask_style
                                .setBackgroundResource(R.drawable.bountytask_round_conner_orange);
                        bountytask_style
                                .setTextColor(getResources().getColor(
                                        R.color.bountytask_more));
                        bountytask_style.setText(getString(R.string.bountytask_item_multi_task)
                                + data.getString("p_count") + getString(R.string.ci) + "/" + getString(R.string.person));
                        bountytask_style.setVisibility(View.VISIBLE);
                    }
                    task_state = Integer.parseInt(data.getString("task_state"));

                    // newstate 0 takes priority over every task_state. After that, states 5, 7 and
                    // 10 each pick an image, and any other state hides the badge.
                    if (data.getInt("newstate") == 0) {
                        hot_receivestate.setImageResource(R.drawable.image_bountymissions_newmissions);
                        hot_receivestate.setVisibility(View.VISIBLE);
                    } else if (task_state == 5) {
                        hot_receivestate.setImageResource(R.drawable.image_bountymissions_reward);
                        hot_receivestate.setVisibility(View.VISIBLE);
                    } else if (task_state == 7) {
                        hot_receivestate.setImageResource(R.drawable.image_bountymissions_end);
                        hot_receivestate.setVisibility(View.VISIBLE);
                    } else if (task_state == 10) {
                        hot_receivestate.setVisibility(View.VISIBLE);
                        hot_receivestate.setImageResource(R.drawable.pic_end);
                    } else {
                        hot_receivestate.setVisibility(View.INVISIBLE);
                    }
                    // Replacing "\r\n" before a lone "\r" turns each Windows line break into one
                    // newline instead of two.
                    bounty_content.setText(data.getString("content").replace("\r\n", "\n").replace("\r", "\n"));

                    // Content is always loaded into the web view. A non-empty content_img then
                    // shows the web view and hides the plain text; an empty one does the reverse.
                    NetworkUtil.loadContent(webView, data.getString("content_img"));
                    if (TextUtils.isEmpty(data.getString("content_img"))) {
                        webView.setVisibility(View.GONE);
                        bounty_content.setVisibility(View.VISIBLE);
                    } else {
                        webView.setVisibility(View.VISIBLE);
                        bounty_content.setVisibility(View.GONE);
                    }
                    if (stateType.equals("1")) {
                        // For multi-time tasks the continue button replaces the main one. States
                        // 7, 9 and 10 each show a label and disable it.
                        if (t_type == 1) {
                            jx_but.setVisibility(View.VISIBLE);
                            item_but.setVisibility(View.GONE);
                            if (task_state == 7) {//已结束
                                jx_but.setText(getApplicationContext().getString(R.string.bountytask_record_end));
                                jx_but.setBackgroundResource(R.color.gray);
                                jx_but.setEnabled(false);
                            } else if (task_state == 9) {
                                jx_but.setText(getApplicationContext().getString(R.string.bountytask_more));
                                jx_but.setBackgroundResource(R.color.red);
                                jx_but.setEnabled(false);
                                jx_but.setVisibility(View.VISIBLE);
                            } else if (task_state == 10) {
                                jx_but.setText(getApplicationContext().getString(R.string.bountytask_new_end));
                                jx_but.setBackgroundResource(R.color.gray);
                                jx_but.setEnabled(false);
                                jx_but.setVisibility(View.VISIBLE);
                            } else {
                                if (join_state == 0) {
                                    item_but.setText(getApplicationContext().getString(R.string.bountytask_record_start));
                                    item_but.setBackgroundResource(R.color.red);
                                } else {
                                    item_but.setText(getString(R.string.bountytask_new_more) + "" + join_state + ")");
                                    item_but.setBackgroundResource(R.color.red);
                                }
                            }

                        } else {// 非多次
                            if (task_state == 2) {// 审核中
                                item_but.setText(getApplicationContext().getString(R.string.bountytask_record_shenhe));
                                item_but.setBackgroundResource(R.color.bountytask_shenhe_color);
                            } else if (task_state == 3 || task_state == 5) {
                                item_but.setText(getApplicationContext().getString(R.string.bountytask_record_success));
                                item_but.setBackgroundResource(R.color.red);
                            } else if (task_state == 4) {// 驳回
                                item_but.setText(getApplicationContext().getString(R.string.bountytask_submit_bohui));
                                item_but.setBackgroundResource(R.color.bountytask_single_bh);
                            } else if (task_state == 7) {// 已结束
                                item_but.setText(getApplicationContext().getString(R.string.bountytask_record_end));
                                item_but.setBackgroundResource(R.color.gray);
                                item_but.setEnabled(false);
                            } else if (task_state == 8
                                    || task_state == 0) {
                                item_but.setText(getApplicationContext().getString(R.string.bountytask_record_start));
                                item_but.setBackgroundResource(R.color.red);
                            } else if (task_state == 10) {
                                item_but.setText(getApplicationContext().getString(R.string.bountytask_new_end));
                                item_but.setBackgroundResource(R.color.gray);
                                item_but.setEnabled(false);
                            }
                            // A remaining count of 0 overrides the label set above. States 0, 4
                            // and 6 get the continue label, and any other state is shown as ended
                            // and disabled (for example task_state 2 with 0 left ends up
                            // disabled).
                            if (Integer.parseInt(data
                                    .getString("surplus_number")) == 0) { // 份数=0
                                if (task_state == 0 || task_state == 4 || task_state == 6) {
                                    item_but.setText(getApplicationContext().getString(R.string.bountytask_record_jixu));
                                    item_but.setBackgroundResource(R.color.bountytask_shenhe_color);
                                } else {
                                    item_but.setText(getApplicationContext().getString(R.string.bountytask_record_end));
                                    item_but.setBackgroundResource(R.color.gray);
                                    item_but.setEnabled(false);
                                }
                            }
                        }
                    } else {
                        // Outside stateType "1" the mapping matches the single-task branch, except
                        // that state 3 is not grouped with 5 and the remaining count is not
                        // checked.
                        if (task_state == 2) {// 审核中
                            item_but.setText(getApplicationContext().getString(R.string.bountytask_record_shenhe));
                            item_but.setBackgroundResource(R.color.bountytask_shenhe_color);
                        } else if (task_state == 4) {// 驳回
                            item_but.setText(getApplicationContext().getString(R.string.bountytask_submit_bohui));
                            item_but.setBackgroundResource(R.color.bountytask_single_bh);
                        } else if (task_state == 5) {
                            item_but.setText(getApplicationContext().getString(R.string.bountytask_record_success));
                            item_but.setBackgroundResource(R.color.red);
                        } else if (task_state == 7) {// 已结束
                            item_but.setText(getApplicationContext().getString(R.string.bountytask_record_end));
                            item_but.setBackgroundResource(R.color.gray);
                            item_but.setEnabled(false);
                        } else if (task_state == 8
                                || task_state == 0) {
                            item_but.setText(getApplicationContext().getString(R.string.bountytask_record_start));
                            item_but.setBackgroundResource(R.color.red);
                        } else if (task_state == 10) {
                            item_but.setText(getApplicationContext().getString(R.string.bountytask_new_end));
                            item_but.setBackgroundResource(R.color.gray);
                            item_but.setEnabled(false);
                        }
                    }
                    // type controls the title's style and runs after the t_type branch, so type 2
                    // overrides the badge background and text set there.
                    int type = Integer.parseInt(data.getString("type"));
                    title = data.getString("title");
                    if (type == 2) {
                        bountytask_style
                                .setBackgroundResource(R.drawable.box_conner_light_red_background);
                        bountytask_style.setText(getString(R.string.bountytask_new_cuxy));
                        bountytask_style.setTextColor(getResources().getColor(R.color.white));
                        SpannableStringBuilder style = new SpannableStringBuilder(
                                "" + title);
                        // The image span covers characters 0 to 3 of the title, so the title needs
                        // at least three characters or setSpan throws.
                        style.setSpan(new VerticalImageSpan(
                                        BountyItemActivity.this, R.drawable.ico_gf),
                                0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        hottitle.setText(style);
                        hottitle.setTextColor(getResources().getColor(R.color.orange_red));
                        nick_name_layout.setVisibility(View.GONE);
                    } else if(type == 1){
                        hottitle.setText(title);
                        hottitle.setTextColor(getResources().getColor(R.color.black_custom4));
                        nick_name_layout.setVisibility(View.VISIBLE);
                        // Only type 1 shows the publisher row, with a rounded avatar and the
                        // nick_name field.
                        ImageLoader3.displayRounded(
                                BountyItemActivity.this,
                                data.getString(""), head_imgurl,
                                20, R.drawable.ico_my_head);
                        nick_name.setText(data.getString("nick_name"));
                    } else {
                        SpannableStringBuilder style = new SpannableStringBuilder(
                                "" + title);
                        style.setSpan(new VerticalImageSpan(
                                        BountyItemActivity.this, R.drawable.ico_gf),
                                0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        hottitle.setText(style);
                        hottitle.setTextColor(getResources().getColor(R.color.black_custom4));
                        nick_name_layout.setVisibility(View.GONE);
                    }
                    // Both sections were hidden in initView and are revealed only after a
                    // successful bind.
                    linearvis.setVisibility(View.VISIBLE);
                    linearrw.setVisibility(View.VISIBLE);
                    // save task_share
                    if (data.has("task_share")) {
                        RewardTaskEntity.TaskShare share = JsonUtils.fromJson(data.getJSONObject("task_share").toString(), RewardTaskEntity.TaskShare.class);
                        findViewById(R.id.option_icon).setTag(share);
                    }
                } else {
                    showToast(object.getString("Message"));
                }
            } else {
                showToast(R.string.dataerr);
            }
        }
    }

    /**
     * Fetches the detail record for d_id and, on success, saves it and opens the success screen.
     */
    public class SubmitTaskDetailTask extends
            AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {

            return requestTaskDetail(params);
        }

        @Override
        protected void onPostExecute(String result) {
            processResult(result);
        }

        protected String requestTaskDetail(String... params) {
            String resultCode = null;
            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject object = new JSONObject();
                    object.put("RewardTaskAction", "get_task_detail_Info");
                    object.put("seller_id",
                            PrefsManager.getInstance()
                                    .getPreferences().getString("userid", ""));
                    // Only detail_id is sent, taken from the d_id that the earlier task load set.
                    object.put("detail_id", params[0]);
                    String request = object.toString();

                    HttpClient2 httpClient = new HttpClient2();
                    resultCode = httpClient.post(request,
                            ApiConstants.rewardTaskPath,
                            ApiConstants.baseUrl);
                } else {
                    MaisidiApplication.getInstance().handler
                            .obtainMessage(0, R.string.networkerr).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultCode;
        }

        protected void processResult(String result) {
            try {
                bindTaskInfo(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void bindTaskInfo(String result) throws JSONException {

            hideProgressDialog();
            if (result != null) {
                JSONObject object = new JSONObject(result);
                if (object.getString("Code").equals("0000")) {
                    // Sets the "BountySubmit_shfaile" flag to "true" and replaces BountySubmitDesc
                    // with this response's Data before the next screen opens.
                    PrefsManager.getInstance().putString("BountySubmit_shfaile", "true");
                    PrefsManager.getInstance().putString("BountySubmitDesc", object.getString("Data").toString());
                    JSONObject data = new JSONObject(object.getString("Data"));
                    // Passes on the title, id and stateType held by this activity from the earlier
                    // load.
                    startActivity(new Intent(BountyItemActivity.this, BountySubmitSuccessActivity.class).putExtra("title", title)
                            .putExtra("", id)
                            .putExtra("stateType", stateType)
                    );

                } else {
                    showToast(object.getString("Message"));
                }
            } else {
                showToast(R.string.dataerr);
            }
        }
    }
}
