package com.elvelin.framework.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bounty.util.ShareDialog;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.myself.activity.QuickMakeMoneyActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.guide.activity.MySelfGuideActivity;
import com.elvelin.framework.task.entity.MastTask;
import com.elvelin.framework.task.entity.ShareData;
import com.elvelin.framework.task.entity.TaskEntity;
import com.elvelin.framework.task.entity.response.FoldResponse;
import com.elvelin.framework.task.entity.response.ShareDataResponse;
import com.elvelin.framework.task.entity.response.TaskDetailResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.PhotoUtil;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.LuckCardDialog;
import com.tencent.connect.common.Constants;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务详情
 */
public class TaskDetailActivity extends SuperActivity implements View.OnClickListener {
    private ImageView icon;
    private TextView name;
    private TextView desc;
    private TextView reward_cash;
    private TextView state;
    private ImageView state_icon;

    private int Is_Start = 0;//1当前挑战任务 0已完成任务
    private int Is_canTake = 0;//1可以领取剩余金额 0不可以领取
    private TaskEntity entity;
    private MastTask mastTask;
    private int willGet_Amount;
    private int position;//任务的位置，用来显示对应的图片
    private UserEntity userEntity;
    private int shareType = 1;
    private ShareData shareData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载任务详情的布局资源文件
        setContentView(R.layout.activity_task_detail);

        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();

        // 设置actionBar布局的位置
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // 使用自定义的布局文件作为ActionBar的内容
        View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(v, params);
        // 设置ActionBar显示自定义的View
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        TextView title = (TextView) findViewById(R.id.actionbar_title);
        title.setText(R.string.task_detail_title);
        findViewById(R.id.actionbar_back).setOnClickListener(this);

        icon = findViewById(R.id.activity_task_detail_icon);
        name = findViewById(R.id.activity_task_detail_name);
        desc = findViewById(R.id.activity_task_detail_desc);
        reward_cash = findViewById(R.id.activity_task_detail_reward_cash_text);
        state = findViewById(R.id.activity_task_detail_state);
        state_icon = findViewById(R.id.activity_task_detail_state_icon);
        findViewById(R.id.activity_task_detail_giveup).setOnClickListener(this);
        findViewById(R.id.activity_task_detail_back).setOnClickListener(this);
        findViewById(R.id.activity_task_detail_no_continue).setOnClickListener(this);
        findViewById(R.id.activity_task_detail_next).setOnClickListener(this);

        Is_Start = getIntent().getIntExtra("Is_Start", 0);
        Is_canTake = getIntent().getIntExtra("Is_canTake", 0);
        entity = (TaskEntity) getIntent().getSerializableExtra("entity");
        mastTask = (MastTask) getIntent().getSerializableExtra("mastTask");
        willGet_Amount = getIntent().getIntExtra("willGet_Amount", 0);
        position = getIntent().getIntExtra("position", 0);

        // Drawables are numbered from 1, so position 0 maps to "dcg_1". getIdentifier returns 0
        // when no such drawable exists.
        icon.setImageResource(getResources().getIdentifier("dcg_" + (position + 1), "drawable", getPackageName()));
        name.setText(entity.detal_name + "" + "  " + entity.finishedcount + "/" + entity.totalcount);

        // Type ids outside 1–11 keep the layout's default description.
        switch (entity.type_id) {
            case 1:
                desc.setText(R.string.task_item_desc1);
                break;
            case 2:
                desc.setText(R.string.task_item_desc2);
                break;
            case 3:
                desc.setText(R.string.task_item_desc3);
                break;
            case 4:
                desc.setText(R.string.task_item_desc4);
                break;
            case 5:
                desc.setText(R.string.task_item_desc5);
                break;
            case 6:
                desc.setText(R.string.task_item_desc6);
                break;
            case 7:
                desc.setText(R.string.task_item_desc7);
                break;
            case 8:
                desc.setText(R.string.task_item_desc8);
                break;
            case 9:
                desc.setText(R.string.task_item_desc9);
                break;
            case 10:
                desc.setText(R.string.task_item_desc10);
                break;
            case 11:
                desc.setText(R.string.task_item_desc11);
                break;
        }

        reward_cash.setText("￥" + entity.amount);

        userEntity = UserUtils.getUserEntity();

        try {
            // endtime carries its value in milliseconds between the first "(" and the first ")"; a
            // value such as "x(1500)y" gives 1500. If either bracket is missing or the digits
            // don't parse, the exception is caught and the time row is left as laid out. The
            // Is_Start check below decides its visibility in any case.
            long endTime = Long.parseLong(mastTask.endtime.subSequence(mastTask.endtime.indexOf("(") + 1, mastTask.endtime.indexOf(")")).toString());
            long now = System.currentTimeMillis();
            if (endTime > now) {
                findViewById(R.id.activity_task_detail_time).setVisibility(View.VISIBLE);
                TextView value = (TextView) findViewById(R.id.activity_task_detail_time_data);
                // Integer division rounds down to whole days, so 36 hours left shows 1 and
                // anything under 24 hours shows 0.
                value.setText(String.valueOf((endTime - now) / (24 * 60 * 60 * 1000)));
                ((TextView) findViewById(R.id.activity_task_detail_time_desc)).setText(R.string.task_detail_left_day);
            } else {
                findViewById(R.id.activity_task_detail_time).setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //挑战任务的时候，显示剩余天数
        if (Is_Start == 1) {
            findViewById(R.id.activity_task_detail_time).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.activity_task_detail_time).setVisibility(View.INVISIBLE);
        }

        //任务当前领取信息的状态 -1：未开始,0：进行中,1:完成 3完成,5跳过,6过期,9放弃
        if (entity.state == -1) {
            state.setVisibility(View.GONE);
            findViewById(R.id.activity_task_detail_task_ing).setVisibility(View.GONE);
            findViewById(R.id.activity_task_detail_task_complete).setVisibility(View.GONE);
        } else if (entity.state == 0) {
            state.setText(R.string.task_state_ing);
            state.setBackgroundColor(getResources().getColor(R.color.gray));
            state_icon.setVisibility(View.GONE);
            findViewById(R.id.activity_task_detail_task_complete).setVisibility(View.GONE);
            findViewById(R.id.activity_task_detail_task_ing).setVisibility(View.VISIBLE);

            // Type 3 turns the giveup button into a skip button. That matches the onClick branch,
            // which sends state 5 for this type.
            if (entity.type_id == 3) {
                ((Button) findViewById(R.id.activity_task_detail_giveup)).setText(R.string.skip);
                ((Button) findViewById(R.id.activity_task_detail_back)).setText(R.string.task_detail_back);
            } else {
                ((Button) findViewById(R.id.activity_task_detail_giveup)).setText(R.string.task_detail_giveup);
                if (entity.type_id == 7) {
                    ((Button) findViewById(R.id.activity_task_detail_back)).setText(R.string.task_detail_random);
                } else if (entity.type_id == 4) {
                    ((Button) findViewById(R.id.activity_task_detail_back)).setText(R.string.findshare);
                } else {
                    ((Button) findViewById(R.id.activity_task_detail_back)).setText(R.string.task_detail_back);
                }
            }
        } else if (entity.state == 1 || entity.state == 3) {
            state.setText(R.string.task_state_complete);
            state.setBackgroundColor(getResources().getColor(R.color.orange));
            state_icon.setVisibility(View.VISIBLE);
            state_icon.setImageResource(R.drawable.dcg_yiwancheng);

            // The caller decides through showBtn whether a completed task shows its action
            // buttons.
            if (this.getIntent().getBooleanExtra("showBtn", false)) {
                findViewById(R.id.activity_task_detail_task_ing).setVisibility(View.GONE);
                findViewById(R.id.activity_task_detail_task_complete).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.activity_task_detail_task_ing).setVisibility(View.GONE);
                findViewById(R.id.activity_task_detail_task_complete).setVisibility(View.GONE);
            }

            // Type 6 always shows the "next" button with success text when complete, whatever
            // showBtn says. The "no continue" button is hidden for this type.
            if (entity.type_id == 6) {
                findViewById(R.id.activity_task_detail_task_ing).setVisibility(View.GONE);
                findViewById(R.id.activity_task_detail_task_complete).setVisibility(View.VISIBLE);
                findViewById(R.id.activity_task_detail_no_continue).setVisibility(View.GONE);
                findViewById(R.id.activity_task_detail_next).setVisibility(View.VISIBLE);
                ((Button) findViewById(R.id.activity_task_detail_next)).setText(R.string.task_item_success_btn_text);
            } else {
                // "No continue" is offered only when the remaining amount can be claimed
                // (Is_canTake == 1).
                findViewById(R.id.activity_task_detail_no_continue).setVisibility(Is_canTake == 1 ? View.VISIBLE : View.GONE);
            }
        } else if (entity.state == 5) {
            state_icon.setVisibility(View.VISIBLE);
            state_icon.setImageResource(R.drawable.dcg_tiaoguo);
            findViewById(R.id.activity_task_detail_task_ing).setVisibility(View.GONE);
            findViewById(R.id.activity_task_detail_task_complete).setVisibility(View.GONE);
        } else if (entity.state == 6) {
            // An expired task hides the remaining-days row even for a current challenge.
            findViewById(R.id.activity_task_detail_time).setVisibility(View.INVISIBLE);
            state.setVisibility(View.GONE);
            state_icon.setVisibility(View.VISIBLE);
            state_icon.setImageResource(R.drawable.dcg_yiguoqi);
            findViewById(R.id.activity_task_detail_task_ing).setVisibility(View.GONE);
            findViewById(R.id.activity_task_detail_task_complete).setVisibility(View.GONE);
        } else if (entity.state == 9) {
            state_icon.setVisibility(View.VISIBLE);
            state_icon.setImageResource(R.drawable.dcg_fangqi);
            findViewById(R.id.activity_task_detail_task_ing).setVisibility(View.GONE);
            findViewById(R.id.activity_task_detail_task_complete).setVisibility(View.GONE);
        }

        MaisidiApplication.getInstance().mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", TaskDetailActivity.this);
        MaisidiApplication.getInstance().mInfo = new UserInfo(TaskDetailActivity.this, MaisidiApplication.getInstance().mTencent.getQQToken());


        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_TASK_SHARE_SUCCESS");
        // The receiver is registered before the share dialog can be opened, so a share result that
        // arrives while this page is open closes it.
        registerReceiver(receiver, filter);

        showProgressDialog(R.string.loading);
        // Only RuleLoadTask hides this progress dialog. ShareUrlTask runs alongside it and leaves
        // the dialog alone.
        new RuleLoadTask().execute(new String[0]);
        new ShareUrlTask().execute(new String[0]);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // A successful share in the share flow ends this task page, and the broadcast tells
            // listeners to reload the task list.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TASK_SHARE_SUCCESS")) {
                sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TASK_REFRESH"));
                finish();
            }
        }
    };

    @Override
    public void onDestroy() {
        // This pairs with registerReceiver in onCreate. Each registration must be undone before
        // the activity is destroyed.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.activity_task_detail_giveup: {
                // Type 3 skips at once with state 5, with no confirmation dialog. Every other type
                // asks first.
                if (entity.type_id == 3) {//跳过
                    showProgressDialog(R.string.loading);
                    new StateUpdateTask().execute(5, false, null);
                } else {
                    String msg = String.format(getString(R.string.task_detail_giveup_dialog_message), String.valueOf(mastTask.amount), String.valueOf(mastTask.giveup_amount));
                    new AlertDialog.Builder(this)
                            .setCancelable(false)
                            .setTitle(R.string.task_detail_giveup_dialog_title)
                            .setMessage(msg)
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showProgressDialog(R.string.loading);
                                    // The result dialog with the amount is shown only when
                                    // giveup_amount is above zero. Otherwise the activity
                                    // refreshes the list and closes straight away.
                                    new StateUpdateTask().execute(9, mastTask.giveup_amount > 0, String.valueOf(mastTask.giveup_amount));
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .show();

                }
            }
            break;
            case R.id.activity_task_detail_back:
                // Types 7 and 4 act on this page. All other types open the matching screen, and
                // type 11 has no action.
                switch (entity.type_id) {
                    case 1:
                        startActivity(new Intent(this, MySelfGuideActivity.class).putExtra("UserEntity", userEntity));
                        break;
                    case 2:
                        startActivity(new Intent(this, QuickMakeMoneyActivity.class).putExtra("UserEntity", userEntity));
                        break;
                    case 3:
                        // CLEAR_TOP brings back an existing TabActivity and removes the screens
                        // above it, with tab 0 selected.
                        startActivity(new Intent(this, TabActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("tabNum", 0));
                        break;
                    case 4:
                        try {
                            // shareData stays null until ShareUrlTask succeeds. A tap before then
                            // throws, the exception is caught, and no dialog appears.
                            ShareDialog shareDialog = new ShareDialog(this, shareData.logo,
                                    MaisidiApplication.getInstance().api, shareData.url, shareData.title, shareData.txt, shareType, "1", "1");
                            shareDialog.show((View) findViewById(R.id.bounty_main_rl));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 5:
                        startActivity(new Intent(this, QuickMakeMoneyActivity.class).putExtra("UserEntity", userEntity));
                        break;
                    case 6:
                        startActivity(new Intent(this, TabActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("tabNum", 0));
                        break;
                    case 7:
                        showProgressDialog(R.string.loading);
                        new StateUpdateTask().execute(3, false, null);
                        break;
                    case 8:
                        startActivity(new Intent(this, QuickMakeMoneyActivity.class).putExtra("UserEntity", userEntity));
                        break;
                    case 9:
                        startActivity(new Intent(this, QuickMakeMoneyActivity.class).putExtra("UserEntity", userEntity));
                        break;
                    case 10:
                        startActivity(new Intent(this, TabActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("tabNum", 0));
                        break;
                }
                break;
            case R.id.activity_task_detail_no_continue: {
                // willGet_Amount comes from the intent and defaults to 0 when it is absent.
                String msg = String.format(getString(R.string.task_detail_no_continue_dialog_message), String.valueOf(willGet_Amount));
                new AlertDialog.Builder(this)
                        .setCancelable(false)
                        .setTitle(R.string.task_detail_no_continue_dialog_title)
                        .setMessage(msg)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showProgressDialog(R.string.loading);
                                new StateUpdateTask().execute(4, true, String.valueOf(willGet_Amount));
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
            break;
            case R.id.activity_task_detail_next:
                showProgressDialog(R.string.loading);
                if (entity.type_id == 6) {
                    // Type 6 uses the same request as the "no continue" confirmation (state 4 with
                    // willGet_Amount), but without asking first.
                    new StateUpdateTask().execute(4, true, String.valueOf(willGet_Amount));
                } else {
                    new StateUpdateTask().execute(2, false, null);
                }
                break;
        }
    }

    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            int type = shareType;
        }

        @Override
        public void onComplete(Object response) {

        }

        @Override
        public void onError(UiError e) {

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // QQ分享的返回结果
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            // A cancelled QQ share is not passed to the listener.
            if (resultCode == RESULT_OK) {
                Tencent.handleResultData(intent, qqShareListener);
            }
        } else {
            // Request code 0 is a photo pick. It is handled only on RESULT_OK with a data Uri.
            if (resultCode == RESULT_OK && requestCode == 0) {

                if (intent != null && intent.getData() != null) {
                    PhotoUtil.handlePickedPhoto(this, intent.getData());
                }

            }

        }


    }

    public class RuleLoadTask extends AsyncTask {
        private String tag = this.getClass().getSimpleName();

        @Override
        protected Object doInBackground(Object[] objects) {
            String str = null;

            try {
                JSONObject obj = new JSONObject();
                obj.put("ActivityAction", "seller_getrule_largeentries");
                obj.put("seller_id", userEntity.getSeller_id());
                // Type 6 sends the entity's no in place of its type_id, so the rule looked up
                // depends on which task of that type this is.
                obj.put("type_id", entity.type_id == 6 ? entity.no : entity.type_id);

                str = new HttpClient2().request(obj.toString(), ApiConstants.ACTIVITY_URL, ApiConstants.ACTIVITY_SERVER);

            } catch (JSONException e) {
                e.printStackTrace();

            }
            return str;
        }

        @Override
        protected void onPostExecute(Object o) {
            try {
                parseRule((String) o);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void parseRule(String response) {
            // The dialog is hidden first so that it goes away on every path, including a null or
            // failed response.
            hideProgressDialog();
            TaskDetailResponse o = JsonUtils.fromJson(response, TaskDetailResponse.class);

            if (o == null) {
                return;
            }

            // "0000" is the only Code treated as success. Any other code shows the server Message
            // if one is given.
            if (!TextUtils.isEmpty(o.Code) && o.Code.equals("0000")) {
                if (o.Data == null) {
                    return;
                }
                ((TextView) findViewById(R.id.activity_task_detail_task_desc)).setText(o.Data.desc);
                ((TextView) findViewById(R.id.activity_task_detail_rule_desc)).setText(o.Data.guides);
            } else {
                if (!TextUtils.isEmpty(o.Message)) {
                    showToast(o.Message);
                }
            }
        }
    }

    public class StateUpdateTask extends AsyncTask {
        private boolean showResult;
        private String resultMessage;
        private int state;
        private String tag = this.getClass().getSimpleName();

        @Override
        protected Object doInBackground(Object[] objects) {
            return requestState(objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((String) o);
        }

        protected String requestState(Object... values) {
            // The arguments are positional: state (int), showResult (boolean), then the message
            // (String). The third value is read only when showResult is true, so callers pass null
            // there otherwise.
            state = (int) values[0];
            showResult = (boolean) values[1];
            if (showResult) {
                resultMessage = (String) values[2];
            }

            String str = null;
            try {
                JSONObject obj = new JSONObject();
                obj.put("ActivityAction", "seller_dostate_largeentries");
                obj.put("seller_id", userEntity.getSeller_id());
                obj.put("state", (int) values[0]);

                str = new HttpClient2().request(obj.toString(), ApiConstants.ACTIVITY_URL, ApiConstants.ACTIVITY_SERVER);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return str;
        }

        protected void handleResult(String response) {
            try {
                handleResponse(response, state, showResult, resultMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void handleResponse(String response, int state, boolean showBreak, String breakMessage) {
            hideProgressDialog();

            // 这两种状态返回折扣数据，用幸运卡弹框显示
            if (entity.type_id == 7 && state == 3 ||
                    entity.type_id == 3 && state == 5) {
                FoldResponse o = JsonUtils.fromJson(response, FoldResponse.class);

                if (o == null) {
                    return;
                }

                if (!TextUtils.isEmpty(o.Code) && o.Code.equals("0000")) {

                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    LuckCardDialog dialogFragment = new LuckCardDialog();
                    dialogFragment.setOnResponseListener(new LuckCardDialog.OnResponseListener() {
                        @Override
                        public void onResponse() {
                            // The list is refreshed and the page closed only after the user
                            // dismisses the card.
                            sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TASK_REFRESH"));
                            finish();
                        }
                    });
                    Bundle arguments = new Bundle();
                    // o.Data is read without a null check. If it is absent, the exception is
                    // caught in handleResult and no card is shown.
                    arguments.putDouble("fold", o.Data.fold);
                    dialogFragment.setArguments(arguments);
                    dialogFragment.show(ft, LuckCardDialog.class.getSimpleName());
                } else {
                    if (!TextUtils.isEmpty(o.Message)) {
                        showToast(o.Message);
                    }
                }
            } else {
                BaseResponse o = JsonUtils.fromJson(response, BaseResponse.class);

                if (o == null) {
                    return;
                }

                if (!TextUtils.isEmpty(o.Code) && o.Code.equals("0000")) {
                    if (showBreak) {
                        // Type 6 reuses the giveup flow's success path but swaps in the success
                        // message text. The title stays the giveup result title. breakMessage
                        // fills the %s, which callers set to an amount.
                        String msg = String.format(getString(entity.type_id == 6 ? R.string.task_item_success_message : R.string.task_detail_giveup_result_message), breakMessage);
                        new AlertDialog.Builder(TaskDetailActivity.this)
                                .setCancelable(false)
                                .setTitle(R.string.task_detail_giveup_result_title)
                                .setMessage(msg)
                                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TASK_REFRESH"));
                                        finish();
                                    }
                                })
                                .show();
                    } else {
                        // Without a result dialog, success refreshes the task list and closes the
                        // page at once.
                        sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TASK_REFRESH"));
                        finish();
                    }
                } else {
                    if (!TextUtils.isEmpty(o.Message)) {
                        showToast(o.Message);
                    }
                }
            }
        }
    }

    public class ShareUrlTask extends AsyncTask {
        private String response = null;

        @Override
        protected Object doInBackground(Object[] objects) {
            return requestShareUrl((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((String) o);
        }

        protected String requestShareUrl(String... params) {

            try {
                JSONObject obj = new JSONObject();
                obj.put("addressAction", "get_share_url");
                obj.put("seller_id", userEntity.getSeller_id());

                // This uses the address server, unlike the activity server used by the rule and
                // state requests.
                response = new HttpClient2().request(obj.toString(), ApiConstants.ADDRESS_ACTION, ApiConstants.ADDRESS_SERVER);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        protected void handleResult(String response) {
            try {
                parseShareData(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void parseShareData(String response) {
            ShareDataResponse o = JsonUtils.fromJson(response, ShareDataResponse.class);
            if (o == null) {
                return;
            }

            if (!TextUtils.isEmpty(o.Code) && o.Code.equals("0000")) {
                // On success shareData is replaced. On failure it keeps its previous value, null
                // at first.
                shareData = o.Data;
            } else {
                if (!TextUtils.isEmpty(o.Message)) {
                    showToast(o.Message);
                }
            }
        }


    }
}
