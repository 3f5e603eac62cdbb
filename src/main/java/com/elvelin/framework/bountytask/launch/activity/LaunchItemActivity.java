/*
 * Shows one reward task's details and routes the user to the right follow-up screen. onCreate
 * builds a custom action bar and finds the views. initView reads the intent extras and starts
 * LoadTaskInfoTask, which posts a JSON request on a background thread and fills the views and
 * state fields from the reply on the UI thread. onClick later reads those fields (t_type,
 * task_state, activity_type, d_id, title, ocr_check) to pick a submit screen or to run
 * TaskDetailTask. Until the first load succeeds, the int fields hold Java's default 0 and the
 * strings hold their initial values, so clicks route on those values. A broadcast receiver
 * registered in onCreate applies or removes a blur overlay, or reloads the task.
 */
package com.elvelin.framework.bountytask.launch.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.activity.ImageDetailActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bountytask.activity.BountyAppealActivity;
import com.elvelin.framework.bountytask.activity.BountyPartUserActivity;
import com.elvelin.framework.bountytask.activity.BountySubmitActivityBackup;
import com.elvelin.framework.bountytask.activity.BountySubmitSuccessActivity;
import com.elvelin.framework.bountytask.activity.BountySubmitV2Activity;
import com.elvelin.framework.bountytask.activity.newtask.entity.RewardTaskEntity;
import com.elvelin.framework.bountytask.adapter.BountyGuidViewAdapter;
import com.elvelin.framework.bountytask.adapter.JoinDetailAdapter;
import com.elvelin.framework.bountytask.photo.activity.NoScrollGridView;
import com.elvelin.framework.bountytask.response.JoinDetailResponse;
import com.elvelin.framework.bountytask.response.LaunchImageResponse;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.dialog.ShareDialogFragment;
import com.elvelin.framework.listener.RecyclerTouchListener;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader3;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.BlurUtils;
import com.elvelin.framework.util.ImageLoader2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity behind the task detail layout. Most fields below are written only by
 * LoadTaskInfoTask.bindTaskInfo and read by onClick and TaskDetailTask, so their values always
 * come from the latest successful load.
 */
public class LaunchItemActivity extends SuperActivity implements View.OnClickListener {


    private TextView hot_one;
    private TextView hot_three;
    /**
     * Parsed from "join_state". For multi-person tasks, 0 shows the start label; any other value
     * is appended to the button text as a count.
     */
    private int join_state;
    private String title;
    private TextView hot_playuser;
    /**
     * Detail id taken from the task reply. It is sent as detail_id by TaskDetailTask and passed as
     * an extra to the seller submit screens.
     */
    private String d_id;
    private LinearLayout partuser;
    /**
     * Parsed from "type". It chooses the badge style when activity_type is 1 or unknown. A local
     * of the same name in bindTaskInfo also sets the title colour.
     */
    private int type;

    private LinearLayout nick_name_layout;
    private TextView nick_name;
    private ImageView head_imgurl;
    private TextView bountytask_style;
    private LinearLayout linearrw;
    private LinearLayout linearvis;
    private NoScrollGridView noScrollgridview;
    /**
     * Copied from "ocr_check" and forwarded only to BountySubmitV2Activity.
     */
    private int ocr_check;
    private BountyGuidViewAdapter guidViewAdapter;
    private RecyclerView mRecyclerView;
    private JoinDetailAdapter userAdapter;
    /**
     * Task status code from the reply. It drives the corner badge, the button label and enabled
     * state, and the single-task branch of onClick.
     */
    private int task_state;
    private TextView bounty_content;
    private SimpleDraweeView hotimg;
    private TextView tag, hottitle, overplus_num, hot_bountytask;
    /**
     * String extra. "2" moves id into the detail_id slot of the request. "1" enables the submit
     * routing in onClick and the first button-state table.
     */
    private String stateType;
    private TextView reward_description;
    private TextView item_but;
    /**
     * The code's own comments mark 1 as a multi-person task; every other value is handled as a
     * single-person task.
     */
    private int t_type;
    private String last_did = "";
    private String restart = "";
    private String id;
    private String item_id;
    private ImageView hot_receivestate;
    /**
     * Read from the optional "activity_type" key, so it is 0 when the key is missing. In that case
     * only the t_type/type rules apply in the badge switch, and the submit routing in onClick
     * opens nothing.
     */
    private int activity_type;
    /**
     * Replaced in initView by the user stored in UserUtils, so this initial instance only covers
     * the time before initView runs.
     */
    UserEntity userEntity = new UserEntity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before every findViewById below; otherwise those lookups return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bountytask_new_launch_item);
        // The toolbar id comes from the picture library's resource class, so the layout has to
        // contain a view with that library id.
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();

        // MATCH_PARENT on both axes lets the inflated bar fill the whole action bar area, with its
        // contents centred.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View customView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        customView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(customView, params);
        // Setting only DISPLAY_SHOW_CUSTOM clears the other display flags, so the default title
        // and home button disappear and just the custom view shows.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);


        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.bountytask);
        // The appeal entry is wired to a click handler but starts hidden. Nothing shown here makes
        // it visible again.
        TextView optionText = ((TextView) findViewById(R.id.option_text));
        optionText.setVisibility(View.GONE);
        optionText.setText(R.string.bounty_shensu);
        optionText.setOnClickListener(this);

        // The share icon starts invisible. Its click only works once bindTaskInfo has put a
        // TaskShare object in its tag.
        View optionIcon = findViewById(R.id.option_icon);
        optionIcon.setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.option_icon)).setImageResource(R.drawable.ico_share_btn);
        findViewById(R.id.option_icon).setOnClickListener(this);

        // initView must run before initEvent, because initEvent sets listeners on partuser and
        // item_but, which initView assigns. initView also starts the first load.
        initView();
        initEvent();

        // One receiver handles three actions: blur on, blur off, and a reload of the task. It is
        // registered after the first load has already started, so a refresh broadcast sent during
        // that window is not received.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_TASKDETAIL_REFRESH");
        // Paired with unregisterReceiver in onDestroy. The receiver is a field, so the same
        // instance is removed there.
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Sets click listeners on views that initView assigned. The action bar views got their
     * listeners in onCreate.
     */
    private void initEvent() {

        partuser.setOnClickListener(this);
        item_but.setOnClickListener(this);
    }

    /**
     * Finds the views, reads the intent extras, prepares empty adapters and finally starts the
     * network load. The load runs last because its results go into these views and adapters.
     */
    private void initView() {
        userEntity = UserUtils.getUserEntity();
        mRecyclerView = (RecyclerView) findViewById(R.id.bountytask_users);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Participant avatars scroll horizontally. setHasFixedSize tells RecyclerView that adapter
        // changes do not alter its own size.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener());
        partuser = (LinearLayout) findViewById(R.id.partuser);
        // The participant row is shown at once, and its click handler opens the full participant
        // list.
        partuser.setVisibility(View.VISIBLE);

        hotimg = (SimpleDraweeView) findViewById(R.id.hotimg);
        tag = (TextView) findViewById(R.id.tag);

        hottitle = (TextView) findViewById(R.id.hottitle);
        overplus_num = (TextView) findViewById(R.id.overplus_num);
        hot_bountytask = (TextView) findViewById(R.id.hot_bountytask);
        hot_playuser = (TextView) findViewById(R.id.hot_playuser);
        hot_receivestate = (ImageView) findViewById(R.id.hot_receivestate);

        reward_description = (TextView) findViewById(R.id.reward_description);

        bounty_content = (TextView) findViewById(R.id.bounty_content);
        item_but = (TextView) findViewById(R.id.item_but);
        linearvis = (LinearLayout) findViewById(R.id.linearvis);
        // Both content sections start hidden. bindTaskInfo shows them only after a reply with code
        // "0000", so a failed load leaves them hidden.
        linearvis.setVisibility(View.GONE);
        linearrw = (LinearLayout) findViewById(R.id.linearrw);
        linearrw.setVisibility(View.GONE);


        bountytask_style = (TextView) findViewById(R.id.bountytask_style);
        hot_one = (TextView) findViewById(R.id.hot_one);
        hot_three = (TextView) findViewById(R.id.hot_three);

        nick_name_layout = (LinearLayout) findViewById(R.id.nick_name_layout);
        head_imgurl = (ImageView) findViewById(R.id.head_imgurl);
        nick_name = (TextView) findViewById(R.id.nick_name);


        // id is the task key sent to the server. Which request field it fills depends on
        // stateType; see load.
        id = getIntent().getStringExtra("");
        restart = getIntent().getStringExtra("restart");
        // stateType is read as a String. Later code calls stateType.equals, so it expects this
        // extra to be present.
        stateType = getIntent().getStringExtra("stateType");
        noScrollgridview = (NoScrollGridView) findViewById(R.id.noScrollgridview);
        // The image grid adapter starts empty. bindTaskInfo appends the task's images to its list.
        guidViewAdapter = new BountyGuidViewAdapter(this);
        noScrollgridview.setAdapter(guidViewAdapter);


        // Long-pressing the task text copies its trimmed plain text. Any HTML formatting from
        // Html.fromHtml is dropped by toString.
        bounty_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //长按复制任务内容
                String richTextContent = bounty_content.getText().toString().trim();
                if (TextUtils.isEmpty(richTextContent)) {
                    // Returning false, here and below, leaves the long-click unconsumed, so the
                    // view's default long-press handling still runs after the copy.
                    return false;
                }
                PriceFormatter.copyText(LaunchItemActivity.this,richTextContent);
                return false;
            }
        });
        // Runs after stateType and id are read, because load uses both to build the request.
        load();
    }

    /**
     * Shows a progress dialog and fetches the task. With stateType "2" the id goes in as
     * detail_id; otherwise it fills the second parameter. For example, stateType "2" and id "42"
     * send detail_id "42" and an empty second value. The dialog is hidden at the start of
     * bindTaskInfo.
     */
    private void load() {
        if ("2".equals(stateType)) {
            showProgressDialog(R.string.loading);
            new LoadTaskInfoTask().execute(id, "");
        } else {
            showProgressDialog(R.string.loading);
            new LoadTaskInfoTask().execute("", id);
        }
    }

    /**
     * Handles the broadcasts registered in onCreate. It compares against the exact action strings,
     * so an intent with no action would fail on getAction().equals.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW")) {
                // Blurs the root view with id main while a dialog is shown. This activity sends
                // the show action itself before opening the share dialog.
                BlurUtils.add(LaunchItemActivity.this, (ViewGroup) LaunchItemActivity.this.findViewById(R.id.main));
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE")) {
                BlurUtils.remove((ViewGroup) LaunchItemActivity.this.findViewById(R.id.main));
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TASKDETAIL_REFRESH")) {
                // Re-runs the same request with the current stateType and id. The reply is bound
                // again into the same views and adapters.
                LaunchItemActivity.this.load();
            }
        }
    };

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in onCreate. The receiver
        // must not outlive the activity it calls into.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks from the back arrow, the appeal text, the share icon, the participant
        // row and the main button.
        switch (view.getId()) {
            case R.id.partuser:
                // Passes the task id, not d_id, to the participant list.
                Intent intent = new Intent(LaunchItemActivity.this, BountyPartUserActivity.class).putExtra("HotFragmentEntity", id);
                startActivity(intent);

                break;
            case R.id.item_but:

                // The branches below use the fields from the last bind. When stateType is not "1",
                // the button always fetches the detail and opens the result screen.
                if (stateType.equals("1")) {

                    // Seller task types 3 and 5 go to their own submit screens, whatever the
                    // values of t_type and task_state.
                    if (activity_type == 3) {
                        Intent intent_task_detail = new Intent(LaunchItemActivity.this, SellerTaskSubmitActivity.class);
                        intent_task_detail.putExtra("taskid", id);
                        intent_task_detail.putExtra("", d_id);
                        // Inside this branch stateType is "1", so the ternary passes the int 1.
                        // The seller screens get stateType as an int, while the other screens get
                        // it as a String.
                        intent_task_detail.putExtra("stateType", TextUtils.isEmpty(stateType) ? 1 : Integer.parseInt(stateType));
                        intent_task_detail.putExtra("t_type", t_type);
                        intent_task_detail.putExtra("task_state", task_state);
                        startActivity(intent_task_detail);
                    } else if (activity_type == 5) {
                        Intent intent_task_detail2 = new Intent(LaunchItemActivity.this, SellerTaskScanSubmitActivity.class);
                        intent_task_detail2.putExtra("taskid", id);
                        intent_task_detail2.putExtra("", d_id);
                        intent_task_detail2.putExtra("stateType", TextUtils.isEmpty(stateType) ? 1 : Integer.parseInt(stateType));
                        intent_task_detail2.putExtra("t_type", t_type);
                        intent_task_detail2.putExtra("task_state", task_state);
                        startActivity(intent_task_detail2);
                    } else {
                        //多人任务
                        if (t_type == 1) {
                            if (activity_type == 2 || activity_type == 4) {
                                Intent intent1_task_detail2 = new Intent(LaunchItemActivity.this, BountySubmitV2Activity.class);
                                intent1_task_detail2.putExtra("title", title);
                                intent1_task_detail2.putExtra("", id);
                                intent1_task_detail2.putExtra("stateType", stateType);
                                intent1_task_detail2.putExtra("ocr_check", ocr_check);
                                startActivity(intent1_task_detail2);
                            } else if (activity_type == 1) {
                                startActivity(new Intent(LaunchItemActivity.this, BountySubmitActivityBackup.class)
                                        .putExtra("title", title)
                                        .putExtra("", id)
                                        .putExtra("stateType", stateType));
                            }
                        } else {
                            //单人任务
                            if (task_state == 8) {
                                if (activity_type == 2 || activity_type == 4) {
                                    Intent intent1_task_detail2 = new Intent(LaunchItemActivity.this, BountySubmitV2Activity.class);
                                    intent1_task_detail2.putExtra("title", title);
                                    intent1_task_detail2.putExtra("", id);
                                    intent1_task_detail2.putExtra("stateType", stateType);
                                    intent1_task_detail2.putExtra("ocr_check", ocr_check);
                                    startActivity(intent1_task_detail2);
                                } else if (activity_type == 1) {
                                    startActivity(new Intent(LaunchItemActivity.this, BountySubmitActivityBackup.class)
                                            .putExtra("title", title)
                                            .putExtra("", id)
                                            .putExtra("stateType", stateType));
                                }
                            } else {
                                // The task starts before the dialog is shown. This works because
                                // onPostExecute, which hides the dialog, always runs later on the
                                // UI thread, after this handler returns.
                                new TaskDetailTask().execute(d_id);
                                showProgressDialog(R.string.loading);
                            }
                        }
                    }
                } else {
                    new TaskDetailTask().execute(d_id);
                    showProgressDialog(R.string.loading);
                }
                break;
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.option_text:
                startActivity(new Intent(this, BountyAppealActivity.class));
                break;
            case R.id.option_icon:
                // The tag is set only when the last reply contained "task_share". Before that, or
                // without it, a tap does nothing.
                if (view.getTag() != null && view.getTag() instanceof RewardTaskEntity.TaskShare) {
                    RewardTaskEntity.TaskShare taskShare = (RewardTaskEntity.TaskShare) view.getTag();
                    // Sends the blur-show action first, so this activity's receiver blurs the main
                    // view behind the share dialog.
                    sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW"));
                    ShareDialogFragment.newInstance(1, taskShare.share_img, taskShare.share_task_url, taskShare.share_title, taskShare.share_contents, "")
                            .show(getSupportFragmentManager(), ShareDialogFragment.class.getName());
                }
                break;
        }
    }

    /**
     * Runs the request in doInBackground and binds the result in onPostExecute on the UI thread.
     * Each load creates a new instance, because an AsyncTask can execute only once.
     */
    public class LoadTaskInfoTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return requestTaskInfo(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResponse(result);
        }

        /**
         * Returns the raw reply body. It returns null when there is no network (after posting an
         * error message to the application handler) or when building the JSON or the post throws.
         * bindTaskInfo turns null into the data-error toast.
         */
        protected String requestTaskInfo(String... params) {

            String responseBody = null;

            try {
                if (!NetworkUtil.isNetworkAvailable()) {
                    // A message with what 0 and a string resource id as obj; the application's
                    // handler is expected to show it.
                    MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.networkerr).sendToTarget();
                } else {

                    JSONObject js = new JSONObject();
                    js.put("RewardTaskAction", "get_task_Info");
                    js.put("seller_id", PrefsManager.getInstance().getPreferences().getString("userid", ""));
                    // params[0] and params[1] come from load. One of them is always the empty
                    // string, depending on stateType.
                    js.put("detail_id", params[0]);
                    js.put("", params[1]);
                    responseBody = new HttpClient2().post(js.toString(),
                            ApiConstants.REWARD_TASK_URL, ApiConstants.SERVER_URL);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return responseBody;
        }

        /**
         * Catches every exception from binding, such as a missing key, a bad number, or a short
         * reward_str array. Fields and views set before the failing line keep their new values,
         * and the ones after it keep the old values.
         */
        protected void handleResponse(String responseBody) {
            try {
                bindTaskInfo(responseBody);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void bindTaskInfo(String responseBody) throws JSONException {

            // Hides the dialog before any parsing, so it is dismissed even if parsing fails later.
            hideProgressDialog();
            if (responseBody != null) {

                JSONObject jsonObject = new JSONObject(responseBody);
                String code = jsonObject.getString("Code");
                // "0000" is the only success code handled. Any other code shows the server's
                // Message text, and the views stay as they were.
                if (code.equals("0000")) {
                    JSONObject data = new JSONObject(jsonObject.getString("Data"));
                    // Keeps the raw Data JSON in preferences under BountySubmitDesc.
                    // TaskDetailTask overwrites the same key with its own reply.
                    PrefsManager.getInstance().putString("BountySubmitDesc", jsonObject.getString("Data").toString());
                    final JoinDetailResponse joinDetailResponse = JsonUtils.fromJson(jsonObject.getString("Data"), JoinDetailResponse.class);
                    // With no participant records, the adapter gets the server's join_count as its
                    // size and mode flag 1. Otherwise it gets the list size and flag 0. For
                    // example, an empty list with join_count "12" builds the adapter with 12 and
                    // flag 1.
                    int peopleCount = joinDetailResponse.join_detail.size();
                    if (peopleCount == 0) {
                        peopleCount = Integer.parseInt(data.getString("join_count"));
                        userAdapter = new JoinDetailAdapter(LaunchItemActivity.this, peopleCount, joinDetailResponse.join_detail, 1);
                        mRecyclerView.setAdapter(userAdapter);

                    } else {
                        userAdapter = new JoinDetailAdapter(LaunchItemActivity.this, joinDetailResponse.join_detail.size(), joinDetailResponse.join_detail, 0);
                        mRecyclerView.setAdapter(userAdapter);
                    }

                    final RatingBar hot_rat = (RatingBar) findViewById(R.id.hot_rat);
                    hot_playuser.setText(data.getString("join_count"));
                    overplus_num.setText(getString(R.string.bountytask_item_left_times) + data.getString("surplus_number"));
                    ImageLoader2.loadImage(hotimg, data.getString("icon"), 60, 60, true);


                    //奖励文字按尖括号分成三段
                    String reward_str[] = data.getString("reward_str").split("<|>");

                    hot_one.setText(reward_str[0] + "");
                    hot_three.setText(reward_str[2] + "");
                    // The middle part is passed through formatDecimal with 2 decimal places before
                    // display.
                    hot_bountytask.setText(NetworkUtil.formatDecimal(reward_str[1] + "", 2));

                    // "hots" is formatted to 1 decimal place, then parsed back to a float for the
                    // rating bar, so its text must be numeric.
                    hot_rat.setRating(Float.valueOf(NetworkUtil.formatDecimal(data.getString("hots") + "", 1)));
                    type = Integer.parseInt(data.getString("type"));
                    t_type = Integer.parseInt(data.getString("t_type"));
                    ocr_check = Integer.parseInt(data.getString("ocr_check"));
                    join_state = Integer.parseInt(data.getString("join_state"));
                    last_did = (data.getString("last_did"));
                    d_id = data.getString("");
                    item_id = data.getString("");

                    // Optional key with a default of 0. The switch below, and onClick, treat 0
                    // like an unlisted type.
                    activity_type = data.has("activity_type") ? data.getInt("activity_type") : 0;

                    // Badge rules: activity types 2/4 and 3/5 get fixed promotion labels.
                    // Otherwise type 2 wins over t_type 1, and t_type 1 shows the per-person count
                    // from "p_count". Anything else makes the badge INVISIBLE, so it still keeps
                    // its layout space.
                    switch (activity_type) {
                        case 2:
                        case 4:
                            bountytask_style.setVisibility(View.VISIBLE);
                            bountytask_style.setBackgroundResource(R.drawable.box_conner_light_red_background);
                            bountytask_style.setText(getString(R.string.bountytask_new_cuxy2));
                            bountytask_style.setTextColor(getResources().getColor(R.color.white));
                            break;
                        case 3:
                        case 5:
                            bountytask_style.setVisibility(View.VISIBLE);
                            bountytask_style.setBackgroundResource(R.drawable.box_conner_light_red_background);
                            bountytask_style.setText(getString(R.string.bountytask_new_cuxy3));
                            bountytask_style.setTextColor(getResources().getColor(R.color.white));
                            break;
                        case 1:
                        default:
                            if (type == 2) {
                                bountytask_style.setVisibility(View.VISIBLE);
                                bountytask_style.setBackgroundResource(R.drawable.box_conner_light_red_background);
                                bountytask_style.setText(getString(R.string.bountytask_new_cuxy));
                                bountytask_style.setTextColor(getResources().getColor(R.color.white));
                            } else if (t_type == 1) {
                                bountytask_style.setVisibility(View.VISIBLE);
                                bountytask_style.setBackgroundResource(R.drawable.bountytask_round_conner_orange);
                                bountytask_style.setTextColor(getResources().getColor(R.color.bountytask_more));
                                bountytask_style.setText(getString(R.string.bountytask_item_multi_task) + ":" + data.getString("p_count") + getString(R.string.ci) + "/" + getString(R.string.person));

                            } else {
                                bountytask_style.setVisibility(View.INVISIBLE);
                            }
                            break;
                    }


                    task_state = Integer.parseInt(data.getString("task_state"));

                    // "newstate" 0 takes priority over every task_state badge. Otherwise states 5,
                    // 7 and 10 each have an image, and other states hide the badge.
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


                    // Parses the same Data string a second time, only for the image list. Its
                    // images are appended to the adapter's existing list.
                    LaunchImageResponse imageResponse = JsonUtils.fromJson(jsonObject.getString("Data"), LaunchImageResponse.class);
                    guidViewAdapter.getList().addAll(imageResponse.img_str);

                    // Opens the image viewer at the tapped index with the whole list. The cast
                    // requires the parsed list to be Serializable at runtime.
                    noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                            startActivity(new Intent(LaunchItemActivity.this, ImageDetailActivity.class)
                                    .putExtra("list", (Serializable) imageResponse.img_str).putExtra("position", position));
                        }
                    });

                    // The content is HTML from the server and is shown as styled text.
                    Spanned spanned = Html.fromHtml(data.getString("content"));
                    bounty_content.setText(spanned);

                    // Button states for stateType "1". None of these branches calls
                    // setEnabled(true), so a button disabled by an earlier bind of this activity
                    // stays disabled after a refresh.
                    if (stateType.equals("1")) {

                        if (t_type == 1) {//多人任务

                            if (task_state == 7) {//任务终止
                                item_but.setText(getApplicationContext().getString(R.string.bountytask_record_end));
                                item_but.setBackgroundResource(R.color.gray_custom);
                                item_but.setEnabled(false);
                            } else if (task_state == 9) {
                                item_but.setText(getApplicationContext().getString(R.string.bountytask_more));
                                item_but.setBackgroundResource(R.color.gray_custom);
                                item_but.setEnabled(false);
                                item_but.setVisibility(View.VISIBLE);
                            } else if (task_state == 10) {
                                item_but.setText(getApplicationContext().getString(R.string.bountytask_new_end));
                                item_but.setBackgroundResource(R.color.gray_custom);
                                item_but.setEnabled(false);
                                item_but.setVisibility(View.VISIBLE);
                            } else if (join_state == 0) {
                                item_but.setText(getApplicationContext().getString(R.string.bountytask_record_start));
                                item_but.setBackgroundResource(R.color.orange_red);
                            } else {
                                // A non-zero join_state is written into the label with a closing
                                // parenthesis. For example, join_state 3 gives the
                                // bountytask_new_more text followed by "3)".
                                item_but.setText(getString(R.string.bountytask_new_more) + "" + join_state + ")");
                                item_but.setBackgroundResource(R.color.orange_red);
                            }
                        } else {//单人任务


                            if (task_state == 2) {//审核中
                                item_but.setText(getApplicationContext().getString(R.string.bountytask_record_shenhe));
                                item_but.setBackgroundResource(R.color.orange_red);
                                item_but.setEnabled(false);
                            } else if (task_state == 3) {
                                item_but.setText(getApplicationContext().getString(R.string.bountytask_record_success_get));
                                item_but.setBackgroundResource(R.color.orange_red);
                            } else if (task_state == 5) {//任务成功
                                item_but.setText(getApplicationContext().getString(R.string.bountytask_record_success));
                                item_but.setBackgroundResource(R.color.orange_red);
                            } else if (task_state == 4) {//驳回
                                item_but.setText(getApplicationContext().getString(R.string.bountytask_submit_bohui));
                                item_but.setBackgroundResource(R.color.bountytask_single_bh);
                            } else if (task_state == 7) {//任务终止
                                item_but.setText(getApplicationContext().getString(R.string.bountytask_record_end));
                                item_but.setBackgroundResource(R.color.gray_custom);
                                item_but.setEnabled(false);
                            } else if (task_state == 8 || task_state == 0) {
                                item_but.setText(getApplicationContext().getString(R.string.bountytask_record_start));
                                item_but.setBackgroundResource(R.color.orange_red);
                            } else if (task_state == 10) {
                                item_but.setText(getApplicationContext().getString(R.string.bountytask_new_end));
                                item_but.setBackgroundResource(R.color.gray_custom);
                                item_but.setEnabled(false);
                            }
                        }
                    } else {
                        // Button states for other stateType values. Only state 2 enables the
                        // button explicitly; state 3 appears here with a re-check label and is
                        // disabled.
                        if (task_state == 2) {//审核中
                            item_but.setText(getApplicationContext().getString(R.string.bountytask_record_shenhe));
                            item_but.setBackgroundResource(R.color.orange_red);
                            item_but.setEnabled(true);
                        } else if (task_state == 5) {//任务成功
                            item_but.setText(getApplicationContext().getString(R.string.bountytask_record_success));
                            item_but.setBackgroundResource(R.color.orange_red);
                        } else if (task_state == 4) {//驳回
                            item_but.setText(getApplicationContext().getString(R.string.bountytask_submit_bohui));
                            item_but.setBackgroundResource(R.color.bountytask_single_bh);
                        } else if (task_state == 7) {//任务终止
                            item_but.setText(getApplicationContext().getString(R.string.bountytask_record_end));
                            item_but.setBackgroundResource(R.color.gray_custom);
                            item_but.setEnabled(false);
                        } else if (task_state == 8 || task_state == 0) {
                            item_but.setText(getApplicationContext().getString(R.string.bountytask_record_start));
                            item_but.setBackgroundResource(R.color.orange_red);
                        } else if (task_state == 10) {
                            item_but.setText(getApplicationContext().getString(R.string.bountytask_new_end));
                            item_but.setBackgroundResource(R.color.gray_custom);
                            item_but.setEnabled(false);
                        } else if (task_state == 3) {//复核中
                            item_but.setText(getApplicationContext().getString(R.string.bountytask_record_fuhezhong));
                            item_but.setBackgroundResource(R.color.orange_red);
                            item_but.setEnabled(false);
                        }
                    }
                    // A local copy of "type" that shadows the field with the same value. It
                    // chooses the title styling below.
                    int type = Integer.parseInt(data.getString("type"));

                    String tagText = null;
                    // "taskLable" is optional. When it is missing or empty the tag view is GONE,
                    // so it takes no space.
                    if (data.has("taskLable")) {
                        tagText = data.getString("taskLable");
                    }
                    tag.setVisibility(TextUtils.isEmpty(tagText) ? View.GONE : View.VISIBLE);
                    tag.setText(tagText);

                    // Stored in the field because onClick and TaskDetailTask pass it as the
                    // "title" extra.
                    title = data.getString("title");
                    if (type == 2) {
                        hottitle.setText(title);
                        hottitle.setTextColor(getResources().getColor(R.color.orange_red));
                        nick_name_layout.setVisibility(View.GONE);
                    } else if (type == 1) {
                        hottitle.setText(title);
                        hottitle.setTextColor(getResources().getColor(R.color.black_custom4));
                        nick_name_layout.setVisibility(View.VISIBLE);
                        ImageLoader3.loadImage(LaunchItemActivity.this, data.getString(""), head_imgurl, 20, R.drawable.ico_my_head);
                        nick_name.setText(data.getString("nick_name"));
                    } else {
                        hottitle.setText(title);
                        hottitle.setTextColor(getResources().getColor(R.color.black_custom4));
                        nick_name_layout.setVisibility(View.GONE);
                    }


                    // Both sections are revealed here, after every earlier step of binding has
                    // succeeded.
                    linearvis.setVisibility(View.VISIBLE);


                    linearrw.setVisibility(View.VISIBLE);
                    // Without "task_share" the icon keeps any tag from an earlier load, or none on
                    // the first load.
                    if (data.has("task_share")) {
                        RewardTaskEntity.TaskShare taskShare = JsonUtils.fromJson(data.getJSONObject("task_share").toString(), RewardTaskEntity.TaskShare.class);
                        findViewById(R.id.option_icon).setTag(taskShare);
                    }


                    // Joins the lines with newlines and adds none after the last one. For example,
                    // ["a","b"] becomes "a\nb". An empty array clears the text.
                    if (data.has("RewardDescription")) {
                        JSONArray jsonArray = data.getJSONArray("RewardDescription");
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            stringBuffer.append(jsonArray.getString(i)).append(i + 1 == jsonArray.length() ? "" : "\n");
                        }

                        reward_description.setText(stringBuffer.toString());

                    }


                } else {
                    // Server-side failure: the Message text is toasted and nothing is bound.
                    showToast(jsonObject.getString("Message"));
                }
            } else {
                showToast(R.string.dataerr);
            }
        }


    }


    /**
     * Fetches the detail record for d_id and, on code "0000", opens the submit result screen. It
     * is started from onClick, which shows the progress dialog that this task hides.
     */
    public class TaskDetailTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return requestTaskDetail(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResponse(result);
        }

        /**
         * Returns null when there is no network (after the same handler message) or when the
         * request throws. openSuccessPage treats null as a data error.
         */
        protected String requestTaskDetail(String... params) {

            String responseBody = null;

            try {
                if (!NetworkUtil.isNetworkAvailable()) {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.networkerr).sendToTarget();
                } else {

                    JSONObject js = new JSONObject();
                    js.put("RewardTaskAction", "get_task_detail_Info");
                    js.put("seller_id", PrefsManager.getInstance().getPreferences().getString("userid", ""));
                    // Sends only the detail id; it is d_id from the last task bind, or null before
                    // any successful bind.
                    js.put("detail_id", params[0]);
                    responseBody = new HttpClient2().post(js.toString(), ApiConstants.REWARD_TASK_URL, ApiConstants.SERVER_URL);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return responseBody;
        }

        /**
         * Any exception from openSuccessPage is caught here, so a parse failure leaves the user on
         * this screen with the dialog already hidden.
         */
        protected void handleResponse(String responseBody) {
            try {
                openSuccessPage(responseBody);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void openSuccessPage(String responseBody) throws JSONException {

            // Hidden before parsing, so a bad reply cannot leave the dialog on screen.
            hideProgressDialog();
            if (responseBody != null) {
                JSONObject jsonObject = new JSONObject(responseBody);
                String code = jsonObject.getString("Code");
                if (code.equals("0000")) {
                    // Stores a "true" flag and the detail Data in preferences. The second value
                    // replaces the Data saved by bindTaskInfo.
                    PrefsManager.getInstance().putString("BountySubmit_shfaile", "true");
                    PrefsManager.getInstance().putString("BountySubmitDesc", jsonObject.getString("Data").toString());
                    JSONObject data = new JSONObject(jsonObject.getString("Data"));
                    // Passes the title, the task id, the String stateType and activity_type from
                    // the last bind to the result screen.
                    startActivity(new Intent(LaunchItemActivity.this, BountySubmitSuccessActivity.class)
                                    .putExtra("title", title)
                                    .putExtra("", id)
                                    .putExtra("stateType", stateType)
                            .putExtra("activity_type",activity_type)
                    );
                } else {
                    // Any code other than "0000" shows the server's Message, and no screen is
                    // opened.
                    showToast(jsonObject.getString("Message"));
                }
            } else {
                showToast(R.string.dataerr);
            }
        }


    }

}
