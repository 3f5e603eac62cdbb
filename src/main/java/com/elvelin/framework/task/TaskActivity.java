/*
 * Shows the seller's task list in a pull-to-refresh ListView with a header whose texts and button
 * change with the server's Is_Start value. Three inner AsyncTasks post JSON requests to the same
 * API endpoint: TaskListLoader loads rows and header state, LaunchTaskLoader starts a task and on
 * success broadcasts a refresh action, and RuleLoader fetches the rule text and caches it in
 * preferences. The activity's own receiver catches that broadcast and reloads, so a successful
 * launch leads back through TaskListLoader. Fields filled by the last list response decide what
 * the header button does and are forwarded to TaskDetailActivity when a row is opened.
 */
package com.elvelin.framework.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.task.adapter.TaskAdapter;
import com.elvelin.framework.task.entity.MastTask;
import com.elvelin.framework.task.entity.TaskEntity;
import com.elvelin.framework.task.entity.response.TaskResponse;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.HttpClient2;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskActivity extends SuperActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TaskAdapter.OnItemButtonClickListener {
    private PtrClassicFrameLayout mPtrFrame;
    private ListView mListView;
    private View headerView;
    private TaskAdapter adapter;
    /**
     * Zero until the first successful list response, so until then row taps are ignored and the
     * header button launches a task.
     */
    private int Is_Start;
    private UserEntity userEntity;
    private int Is_canTake;
    private MastTask mastTask;
    private int willGet_Amount;
    /**
     * Rule text, read from preferences in onCreate and replaced whenever RuleLoader succeeds; null
     * or empty makes the rule button fetch before showing anything.
     */
    private String rule;

    /**
     * LaunchTaskLoader sends this action after a successful launch; any matching broadcast reloads
     * the list behind a progress dialog.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_TASK_REFRESH")) {
                initTask();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_refresh_list);

        this.setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        this.getSupportActionBar().show();
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View v = this.getLayoutInflater().inflate(R.layout.actionbar_view, null);
        this.getSupportActionBar().setCustomView(v, lp);
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.task_title);
        findViewById(R.id.option_text).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.option_text)).setText(R.string.task_rule);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.option_text).setOnClickListener(this);

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            // A pull reloads without the progress dialog; TaskListLoader's handleResponse ends the
            // pull animation through refreshComplete.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                (new TaskListLoader()).execute();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);

        mListView = (ListView) findViewById(android.R.id.list);
        headerView = this.getLayoutInflater().inflate(R.layout.activity_task_list_header, null);
        headerView.findViewById(R.id.activity_list_task_header_btn).setOnClickListener(this);
        // The header is added as non-selectable, and it shifts every ListView position by one,
        // which onClick(int) undoes.
        mListView.addHeaderView(headerView, null, false);
        mListView.setOnItemClickListener(this);

        userEntity = UserUtils.getUserEntity();
        adapter = new TaskAdapter(this, userEntity);
        adapter.setOnItemButtonClickListener(this);
        mListView.setAdapter(adapter);

        this.rule = PrefsManager.getInstance().getPreferences().getString("task_rule", null);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_TASK_REFRESH");
        // Registered here and unregistered in onDestroy, so the receiver stays active for the
        // activity's whole lifetime, including while it is in the background.
        this.registerReceiver(receiver, intentFilter);

        initTask();
    }

    /**
     * TaskListLoader's handleResponse hides this dialog before parsing, so it closes even when the
     * response is empty or rejected.
     */
    private void initTask() {
        this.showProgressDialog(R.string.loading);
        (new TaskListLoader()).execute();
    }

    @Override
    public void onDestroy() {
        this.unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.activity_list_task_header_btn:
                // With Is_Start 0 or 2 the button always launches; otherwise it launches only if
                // the last row's state is 1 or 3, and on an empty list get(-1) throws, is caught,
                // and the click does nothing.
                if (Is_Start == 0 || Is_Start == 2) {
                    this.showProgressDialog(R.string.loading);
                    new LaunchTaskLoader().execute();
                } else {
                    TaskEntity entity = null;
                    try {
                        entity = adapter.getList().get(adapter.getCount() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (entity == null) return;
                    if (entity.state == 1 || entity.state == 3) {
                        this.showProgressDialog(R.string.loading);
                        new LaunchTaskLoader().execute();
                    }
                }
                break;
            case R.id.option_text:
                // With no cached rule, the fetch runs with showRule true so the dialog appears
                // when the text arrives; with a cached rule, it is shown at once and the cache is
                // refreshed silently with showRule false.
                if (TextUtils.isEmpty(this.rule)) {
                    this.showProgressDialog(R.string.loading);
                    new RuleLoader().execute(true);
                } else {
                    new AlertDialog.Builder(TaskActivity.this).setCancelable(false).setMessage(this.rule).setPositiveButton(R.string.confirm, null).show();
                    new RuleLoader().execute(false);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onClick(position);
    }

    @Override
    public void onItemButtonClick(int position) {
        onClick(position);
    }

    private void onClick(int position) {
        // Subtracts one for the header row; for example tapping the first task row gives ListView
        // position 1, which maps to list index 0.
        position--;
        if (Is_Start == 0) return;
        // Together with the Is_Start check above, this ignores taps before the first load and any
        // position at or past the list size.
        if (position >= adapter.getList().size()) return;
        TaskEntity entity = adapter.getList().get(position);
        TaskEntity nextEntity = null;
        // The next entry is fetched only to learn whether the tapped row is the last; an
        // out-of-range get throws and leaves nextEntity null.
        try {
            nextEntity = adapter.getList().get(position + 1);
        } catch (Exception e) {
        }
        boolean showBtn = false;
        // showBtn becomes true only when Is_Start is 1 and the tapped row is the last; for example
        // with three rows, index 2 gives true and index 1 gives false.
        switch (Is_Start) {
            case 1:
                showBtn = nextEntity == null;
                break;
        }
        startActivity(entity, position, showBtn);
    }

    /**
     * The detail screen receives a snapshot of the fields from the last list response; later
     * reloads here do not update an already open detail screen.
     */
    private void startActivity(TaskEntity entity, int position, boolean showBtn) {
        Intent intent = new Intent(this, TaskDetailActivity.class);
        intent.putExtra("Is_Start", Is_Start);
        intent.putExtra("Is_canTake", Is_canTake);
        intent.putExtra("entity", entity);
        intent.putExtra("mastTask", mastTask);
        intent.putExtra("willGet_Amount", willGet_Amount);
        intent.putExtra("position", position);
        intent.putExtra("showBtn", showBtn);
        startActivity(intent);
    }

    public class TaskListLoader extends AsyncTask<String, Integer, String> {

        private final String className = getClass().getSimpleName();

        @Override
        protected String doInBackground(String... params) {
            return requestTaskList(params);
        }

        @Override
        protected void onPostExecute(String s) {
            onResult(s);
        }

        /*加载网络数据*/
        protected String requestTaskList(String... params) {
            // Stays null if building the request JSON throws, and that null is what reaches
            // handleResponse.
            String result = null;
            try {
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("ActivityAction", "seller_get_largeentries");
                jsonParam.put("seller_id", userEntity.getSeller_id());
                result = new HttpClient2().post(jsonParam.toString(), ApiConstants.apiUrl, ApiConstants.apiParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        /*处理网络加载结果*/
        protected void onResult(String result) {
            // Catches parsing and view errors so a bad response cannot crash the UI thread; the
            // progress indicators are stopped before anything can throw.
            try {
                handleResponse(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void handleResponse(String result) {
            // Both the dialog and the pull animation are stopped first, so whichever kind of load
            // started this task ends its indicator whatever the response holds.
            TaskActivity.this.hideProgressDialog();
            mPtrFrame.refreshComplete();

            TaskResponse response = JsonUtils.fromJson(result, TaskResponse.class);
            if (response == null) return;
            // Only Code "0000" counts as success; a success with null Data returns early and
            // leaves the old rows, header and fields untouched.
            if (!TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                if (response.Data == null) return;

                // Rows are replaced, not merged; an empty or missing task list leaves the adapter
                // with no rows.
                adapter.getList().clear();
                if (response.Data.taskDetailList != null && response.Data.taskDetailList.size() > 0) {
                    adapter.getList().addAll(response.Data.taskDetailList);
                }

                Is_Start = response.Data.Is_Start;
                // The button is made visible on every success; an Is_Start outside 0 to 2 leaves
                // the header texts and button style from the previous state.
                headerView.findViewById(R.id.activity_list_task_header_btn).setVisibility(View.VISIBLE);

                switch (Is_Start) {
                    case 0:
                        ((TextView) headerView.findViewById(R.id.activity_list_task_header_text1)).setText(R.string.task_item_get_desc1);
                        ((TextView) headerView.findViewById(R.id.activity_list_task_header_text2)).setText(R.string.task_item_get_desc2);
                        headerView.findViewById(R.id.activity_list_task_header_btn).setBackgroundResource(R.drawable.btn_round_conner_orange_selector);
                        ((TextView) headerView.findViewById(R.id.activity_list_task_header_btn)).setText(R.string.task_item_get);
                        break;
                    case 1: {
                        String levelName = response.Data.levelName;
                        String text = getString(R.string.task_item_ing_desc1) + levelName;
                        SpannableStringBuilder sp = new SpannableStringBuilder(text);
                        // The color span starts right after the prefix string, so only the
                        // appended levelName is highlighted; a null levelName is concatenated as
                        // "null" and highlighted too.
                        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.order_label)), getString(R.string.task_item_ing_desc1).length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        String amount = String.valueOf(response.Data.willGet_Amount);
                        String text1 = String.format(getString(R.string.task_item_ing_desc2), amount);
                        SpannableStringBuilder sp1 = new SpannableStringBuilder(text1);
                        // The amount is colored and enlarged 1.5 times over a fixed range starting
                        // at index 5 of the formatted text, so amount "120" covers indices 5 to 8;
                        // this relies on the format string placing the amount there.
                        sp1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.order_label)), 5, 5 + amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sp1.setSpan(new RelativeSizeSpan(1.5f), 5, 5 + amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        ((TextView) headerView.findViewById(R.id.activity_list_task_header_text1)).setText(sp);
                        ((TextView) headerView.findViewById(R.id.activity_list_task_header_text2)).setText(sp1);
                        headerView.findViewById(R.id.activity_list_task_header_btn).setBackgroundColor(getResources().getColor(R.color.gray));
                        ((TextView) headerView.findViewById(R.id.activity_list_task_header_btn)).setText(R.string.task_item_ing);
                    }
                    break;
                    case 2: {
                        String levelName = response.Data.levelName;
                        String text = getString(R.string.task_item_get_again_desc1) + levelName;
                        SpannableStringBuilder sp = new SpannableStringBuilder(text);
                        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.order_label)), getString(R.string.task_item_get_again_desc1).length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        String amount = String.valueOf(response.Data.willGet_Amount);
                        String text1 = String.format(getString(R.string.task_item_get_again_desc2), amount);
                        SpannableStringBuilder sp1 = new SpannableStringBuilder(text1);
                        // Same highlighting as the in-progress case but from index 4, so amount
                        // "120" covers indices 4 to 7.
                        sp1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.order_label)), 4, 4 + amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sp1.setSpan(new RelativeSizeSpan(1.5f), 4, 4 + amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        ((TextView) headerView.findViewById(R.id.activity_list_task_header_text1)).setText(sp);
                        ((TextView) headerView.findViewById(R.id.activity_list_task_header_text2)).setText(sp1);
                        headerView.findViewById(R.id.activity_list_task_header_btn).setBackgroundResource(R.drawable.btn_round_conner_orange_selector);
                        ((TextView) headerView.findViewById(R.id.activity_list_task_header_btn)).setText(R.string.task_item_get_again);
                    }
                    break;
                }
                // Kept in step with the activity's own Is_Start; both are assigned only in this
                // success branch.
                adapter.Is_Start = response.Data.Is_Start;
                Is_canTake = response.Data.Is_canTake;
                mastTask = response.Data.mastTask;
                willGet_Amount = response.Data.willGet_Amount;

                adapter.getShow_detal().clear();
                // A null show_detal leaves the visibility list cleared, and the adapter is still
                // notified of the new rows.
                if (response.Data.show_detal != null) {
                    adapter.getShow_detal().addAll(response.Data.show_detal);
                }
                adapter.notifyDataSetChanged();
            } else {
                // On failure only the server message is shown, if any; the rows and stored fields
                // keep their previous values.
                if (!TextUtils.isEmpty(response.Message)) TaskActivity.this.showToast(response.Message);
            }
        }
    }

    public class RuleLoader extends AsyncTask<Boolean, Integer, String> {

        private final String className = getClass().getSimpleName();
        /**
         * Taken from the first execute argument in doInBackground and read in onPostExecute;
         * AsyncTask makes the background write visible to the UI-thread callback.
         */
        private boolean showRule;

        @Override
        protected String doInBackground(Boolean... params) {
            return requestRule(params);
        }

        @Override
        protected void onPostExecute(String s) {
            onResult(s);
        }

        /*加载网络数据*/
        protected String requestRule(Boolean... params) {
            showRule = params[0];
            String result = null;
            try {
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("ActivityAction", "seller_getrule_largeentries");
                jsonParam.put("seller_id", userEntity.getSeller_id());
                jsonParam.put("type_id", 0);
                result = new HttpClient2().post(jsonParam.toString(), ApiConstants.apiUrl, ApiConstants.apiParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        /*处理网络加载结果*/
        protected void onResult(String result) {
            try {
                handleResponse(result, showRule);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void handleResponse(String result, boolean showRule) {
            // The dialog is hidden only for a foreground fetch, since the silent refresh never
            // showed one.
            if (showRule) {
                hideProgressDialog();
            }
            StringResponse response = JsonUtils.fromJson(result, StringResponse.class);
            if (response == null) return;
            if (!TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                if (response.Data == null) return;
                rule = response.Data;
                // Stored under the same key read in onCreate, so later visits can show the rule
                // without waiting for the network.
                PrefsManager.getInstance().put("task_rule", rule);
                // A silent refresh only stores the new text; the dialog already on screen keeps
                // the older text.
                if (showRule && !TextUtils.isEmpty(rule)) {
                    new AlertDialog.Builder(TaskActivity.this).setCancelable(false).setMessage(rule).setPositiveButton(R.string.confirm, null).show();
                }
            } else {
                if (!TextUtils.isEmpty(response.Message)) TaskActivity.this.showToast(response.Message);
            }
        }
    }

    public class LaunchTaskLoader extends AsyncTask<String, Integer, String> {

        private final String className = getClass().getSimpleName();

        @Override
        protected String doInBackground(String... params) {
            return requestLaunch(params);
        }

        @Override
        protected void onPostExecute(String s) {
            onResult(s);
        }

        /*加载网络数据*/
        protected String requestLaunch(String... params) {
            String result = null;
            try {
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("ActivityAction", "seller_launch_largeentries");
                jsonParam.put("seller_id", userEntity.getSeller_id());
                result = new HttpClient2().post(jsonParam.toString(), ApiConstants.apiUrl, ApiConstants.apiParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        /*处理网络加载结果*/
        protected void onResult(String result) {
            try {
                handleResponse(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void handleResponse(String result) {
            // The dialog is hidden before parsing, so it closes whether the launch succeeds, fails
            // or returns nothing.
            TaskActivity.this.hideProgressDialog();
            BaseResponse response = JsonUtils.fromJson(result, BaseResponse.class);
            if (response == null) return;
            if (!TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                // Success does not touch the UI directly; this activity's receiver gets the
                // broadcast and calls initTask, which reloads the rows and header.
                sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TASK_REFRESH"));
            } else {
                if (!TextUtils.isEmpty(response.Message)) TaskActivity.this.showToast(response.Message);
            }
        }
    }
}
