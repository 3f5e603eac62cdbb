package com.elvelin.framework.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar.LayoutParams;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.message.adapter.NewMessageAdapter;
import com.elvelin.framework.message.response.ConversationNewResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;

/**
 * 消息首页
 */
public class MessageNewActivity extends SuperActivity implements OnClickListener {
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private NewMessageAdapter adapter;
    private UserEntity userEntity;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_MESSAGE_NEW_REFRESH")) {
                getMessageList();
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // 设置Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View actionbar_view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        actionbar_view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        getSupportActionBar().setCustomView(actionbar_view, layoutParams);
        getSupportActionBar().setDisplayOptions(16);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.myself_message);

        mRecyclerView = findViewById(android.R.id.list);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_MESSAGE_NEW_REFRESH");
        registerReceiver(receiver, filter);
        mRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        userEntity = UserUtils.getCurrentUser();
        adapter = new NewMessageAdapter(this, userEntity);
        mRecyclerView.setAdapter(adapter);

        getMessageList();
    }

    private void getMessageList() {
        // The dialog is hidden only inside the response handler, so a failed parse before that
        // point leaves it showing.
        showProgressDialog(R.string.loading);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("FAction", "GetMessageList");
        jsonObject.addProperty("uid", userEntity.getSeller_id());
        String msg = jsonObject.toString();
        new AsyncHttpUtils().request2(msg, "IchatMain", ApiConstants.MESSAGE_LIST_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int i, String s, Throwable throwable) {
                try {
                    handleMessageList(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void handleMessageList(String s) throws Exception {
                hideProgressDialog();
                // The old list is cleared before parsing, so a failed or error response leaves the
                // list empty.
                adapter.getList().clear();
                adapter.notifyDataSetChanged();
                ConversationNewResponse response = JsonUtils.fromJson(s, ConversationNewResponse.class);

                // Only code "0000" counts as success; otherwise the server message is shown, or a
                // generic error if there is none.
                if (response != null && !TextUtils.isEmpty(response.Code) && response.Code.equals("0000")) {
                    if (response.Data != null && response.Data.size()!=0) {
                        // Inserted at the front of the just-cleared list, so the order is the
                        // server's.
                        adapter.getList().addAll(0, response.Data);
                        adapter.notifyDataSetChanged();
                    }
                } else if (response != null && !TextUtils.isEmpty(response.Message)) {
                    showToast(response.Message);
                } else {
                    showToast(R.string.requesterror);
                }

            }
        });
    }


    @Override
    public void onDestroy() {
        // Unlike the other screens, super.onDestroy runs before the receiver is removed.
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.actionbar_back) {
            finish();
        }
    }

}
