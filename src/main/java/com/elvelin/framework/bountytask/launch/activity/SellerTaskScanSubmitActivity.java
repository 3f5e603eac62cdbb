package com.elvelin.framework.bountytask.launch.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.zxing.activity.CaptureActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

public class SellerTaskScanSubmitActivity extends SuperActivity implements View.OnClickListener {
    private LinearLayout llyt_content;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (TextUtils.equals(intent.getAction(), "com.selberix.asdsellerapk.ACTION_SCANNER_SUCCESS")) {
                final String codeinfo = intent.getStringExtra("result");
                if (TextUtils.isEmpty(codeinfo)) return;
                if (llyt_content.getTag() != null && llyt_content.getTag() instanceof List) {
                    @SuppressWarnings("unchecked") List<String> list = (List<String>) llyt_content.getTag();
                    // Only the last entry is compared, so the same code scanned twice in a row is
                    // dropped, but a code seen earlier is added again.
                    if (list != null && list.size() > 0) {//防止连续扫描相同条码
                        if (TextUtils.equals(codeinfo, list.get(list.size() - 1))) {
                            return;
                        }
                    }
                }
                // The beep and vibrate request goes out only after a code passes the duplicate
                // check, so a dropped repeat gives no feedback.
                sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_BEEP_VABRATE").putExtra("result", codeinfo));
                addItem(codeinfo);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_task_scan_submit);
        //设置toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLayoutParams((AppBarLayout.LayoutParams) toolbar.getLayoutParams());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        view.setBackgroundResource(R.drawable.dot_line_bottom);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(view, params);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        TextView title = ((TextView) findViewById(R.id.actionbar_title));
        title.setText(R.string.seller_task_submit_title);
        view.setBackgroundResource(R.drawable.shape_bg_actionbar);
        ((TextView) findViewById(R.id.actionbar_title)).setTextColor(getResources().getColor(R.color.white));
        ((ImageView) findViewById(R.id.actionbar_back)).setImageResource(R.drawable.ic_menu_back_red);
        llyt_content = findViewById(R.id.llyt_content);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_SCANNER_SUCCESS");
        // The receiver is registered here and unregistered in onDestroy, so scan results arriving
        // while this screen is behind the scanner still reach it.
        registerReceiver(receiver, intentFilter);
        userEntity = UserUtils.getUser();
        // A missing taskid becomes an empty string rather than null, so t_id is always present in
        // the request.
        taskid = (getIntent().hasExtra("taskid")) ? getIntent().getStringExtra("taskid") : "";
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // the confirmation dialog finishes the activity
        back();
    }

    /**
     * Both the back button and the toolbar arrow ask for confirmation, since leaving discards the
     * scanned list.
     */
    private void back() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.bountytask_submit_back))
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.bountytask_new_dialog_negative), null)
                .show();
    }

    private void initContent(final List<String> items) {
        llyt_content.removeAllViews();
        // The tag is cleared first and set again only when rows exist, so an empty list leaves the
        // tag null and submit reports nothing to send.
        llyt_content.setTag(null);
        if (items == null || items.size() == 0) {
            return;
        }
        for (int index = 0; index < items.size(); index++) {
            View item = getLayoutInflater().inflate(R.layout.activity_seller_task_scan_result_item, null);
            final EditText result = item.findViewById(R.id.result);
            ImageView delete = item.findViewById(R.id.delete);
            String singleResult = items.get(index);
            result.setText(singleResult);
            final int finalIndex = index;
            result.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The list is shared with every row's watcher; once a row is deleted the old
                    // index can run past the end, so the bound check keeps set() from throwing.
                    if (finalIndex < items.size()) {
                        items.set(finalIndex, s.toString().trim());
                    }
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing shifts later entries down, so every row's captured index is stale;
                    // initContent rebuilds all rows so each watcher and delete button gets its new
                    // position.
                    if (finalIndex < items.size()) {
                        items.remove(finalIndex);
                        initContent(items);
                    }
                }
            });
            llyt_content.addView(item);
        }
        // The tag holds the same list object the watchers edit, so typing in a row changes what
        // submit reads without any extra sync step.
        llyt_content.setTag(items);
    }

    private void addItem(String codeinfo) {
        List<String> datas;
        // The tag doubles as the data store; when it is absent or not a List a new list is
        // started, otherwise the code appends to the same list.
        if (llyt_content.getTag() == null || !(llyt_content.getTag() instanceof List)) {
            datas = new ArrayList<>();
        } else {
            @SuppressWarnings("unchecked") List<String> tempDatas = (List<String>) llyt_content.getTag();
            datas = tempDatas;
        }
        datas.add(codeinfo);
        initContent(datas);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                back();
                break;
            case R.id.add:
                // Adds a blank row for manual entry; submit refuses while any row is still empty.
                addItem("");
                break;
            case R.id.scan:
                startActivity(new Intent(getApplicationContext(), CaptureActivity.class).putExtra("from", getClass().getName()));
                break;
            case R.id.submit:
                if (llyt_content.getTag() == null || !(llyt_content.getTag() instanceof List)) {
                    showToast(R.string.bountytask_submit_null);
                    return;
                } else {
                    //noinspection unchecked
                    final List<String> result = (List<String>) llyt_content.getTag();
                    if (result == null || result.size() == 0) {
                        showToast(R.string.bountytask_submit_null);
                        return;
                    }
                    boolean flag = false;
                    // One empty entry blocks the whole submit with the same message as an empty
                    // list.
                    for (String item : result) {
                        if (TextUtils.isEmpty(item)) {
                            flag = true;
                            break;
                        }
                    }
                    if (flag) {
                        showToast(R.string.bountytask_submit_null);
                        return;
                    }
                    // The list is turned into JSON now, at confirm time, so edits made while the
                    // dialog is open are not sent.
                    final String contents = JsonUtils.toJson(result);
                    new AlertDialog.Builder(SellerTaskScanSubmitActivity.this)
                            .setMessage(getString(R.string.bountytask_submit_is))
                            .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    submitTask(contents);
                                }
                            })
                            .setNegativeButton(getString(R.string.bountytask_new_dialog_negative), null)
                            .show();
                }
                break;
        }
    }

    private UserEntity userEntity;
    private String taskid;

    /**
     * Sends the scanned codes as one submit_task request; userEntity comes from onCreate and is
     * dereferenced without a null check.
     */
    private void submitTask(String contents) {
        showProgressDialog(R.string.loading);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("RewardTaskAction", "submit_task");
        jsonObject.addProperty("seller_id", userEntity.seller_id);
        jsonObject.addProperty("t_id", taskid);
        jsonObject.addProperty("detail_id", "");
        jsonObject.addProperty("content", contents);
        jsonObject.addProperty("type", 0);
        // An empty image array is sent because this submission carries codes only.
        jsonObject.add("imglist", new JsonArray());
        jsonObject.addProperty("activity_type", "5");
        new AsyncHttpUtils().request2(jsonObject.toString(), ApiConstants.SUBMIT_TASK_URL, ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int code, String content, Throwable error) {
                try {
                    // The progress dialog is hidden first so it closes on every outcome, including
                    // a parse failure caught below.
                    hideProgressDialog();
                    BaseResponse baseResponse = (BaseResponse) JsonUtils.fromJson(content, BaseResponse.class);
                    // Only a non-empty success Code refreshes task detail screens and closes this
                    // one; otherwise the server Message is shown, or a generic error when there is
                    // none.
                    if (baseResponse != null && !TextUtils.isEmpty(baseResponse.Code) && baseResponse.isSuccess()) {
                        sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_TASKDETAIL_REFRESH"));
                        finish();
                    } else if (baseResponse != null && !TextUtils.isEmpty(baseResponse.Message)) {
                        showToast(baseResponse.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.requesterror);
                }
            }
        });
    }
}
