package com.elvelin.framework.pickshopping.ui.v2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.entity.AddressEntity;
import com.elvelin.framework.pickshopping.response.AddressListResponse;
import com.elvelin.framework.pickshopping.ui.v2.adapter.AddressListAdapter;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Shows the signed-in user's addresses with the default one first. It finishes with a chosen
 * address when another screen broadcasts ACTION_ADDRESS_RETURN, and it opens the manager screen
 * from the option text.
 */
public class AddressListActivity extends SuperActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private AddressListAdapter adapter;
    private LinearLayout empty_view;
    private ImageView empty_ico;
    private TextView empty_txt;
    private UserEntity userEntity;
    private boolean fromSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().show();

        final ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        final View actionbarView = this.getLayoutInflater().inflate(R.layout.actionbar_view, null);
        actionbarView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        this.getSupportActionBar().setCustomView(actionbarView, params);
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        this.findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) this.findViewById(R.id.actionbar_title)).setText(R.string.address_v2_list_title);
        this.findViewById(R.id.option_text).setOnClickListener(this);
        this.findViewById(R.id.option_text).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.option_text)).setText(R.string.address_v2_manager_title);

        mRecyclerView = findViewById(android.R.id.list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        empty_view = this.findViewById(R.id.empty_view);
        empty_ico = this.findViewById(R.id.empty_ico);
        empty_txt = this.findViewById(R.id.empty_txt);
        empty_ico.setImageResource(R.drawable.dizhi);
        empty_txt.setText(R.string.address_v2_list_empty);

        // Read once here and passed on unchanged to the manager screen, so that screen knows which
        // flow it was opened from.
        fromSubmit = getIntent().getBooleanExtra("fromSubmit", false);

        userEntity = UserUtils.getCurrentUser();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_ADDRESS_REFRESH");
        filter.addAction("com.selberix.asdsellerapk.ACTION_ADDRESS_RETURN");
        // Registered as not exported, so only broadcasts from inside this app reach the receiver.
        // The receiver is unregistered in onDestroy, which keeps each registration paired with
        // exactly one unregistration.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        adapter = new AddressListAdapter(this);

        mRecyclerView.setAdapter(adapter);
        // The dialog is dismissed at the start of the response callback. Every request started
        // here or from the receiver must therefore be answered, or the dialog stays up.
        showProgressDialog(R.string.loading);
        getUserAddress();
    }

    /**
     * Listens for two actions. REFRESH reloads the list. RETURN takes the address another screen
     * picked, passes it to the caller with RESULT_OK under the same
     * "AddressEntity" key, and closes this screen.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // A broadcast with no action matches neither branch, so it is ignored here rather than
            // being compared against null.
            if (null == intent || TextUtils.isEmpty(intent.getAction())) return;
            //通知刷新
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_ADDRESS_REFRESH")) {
                showProgressDialog(R.string.loading);
                getUserAddress();
            }
            //通知[全部地址]界面，关闭
            else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_ADDRESS_RETURN")) {
                // This may be null if the sender put no "AddressEntity" extra. In that case the
                // caller still gets RESULT_OK, with a null address.
                AddressEntity returnAddressEntity = (AddressEntity) intent.getSerializableExtra("AddressEntity");
                Intent returnIntent = new Intent();
                returnIntent.putExtra("AddressEntity", returnAddressEntity);
                AddressListActivity.this.setResult(RESULT_OK, returnIntent);
                finish();
            }
        }
    };

    // 获取地址列表
    private void getUserAddress() {
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("addressAction", "getuser_address");
            // The seller id is sent as "user_id". userEntity is read once in onCreate, so a later
            // change of user is not picked up until the screen is recreated.
            requestBody.put("user_id", userEntity.getSeller_id());
            AsyncHttpUtils httpUtils = new AsyncHttpUtils();
            httpUtils.request2(requestBody.toString(), ApiConstants.ADDRESS_ACTION, ApiConstants.ADDRESS_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int code, String content, Throwable error) {
                    hideProgressDialog();
                    // Clears the old rows before parsing, so a failed or empty response leaves an
                    // empty list rather than stale addresses.
                    adapter.getItems().clear();
                    adapter.notifyDataSetChanged();
                    AddressListResponse response = JsonUtils.fromJson(content, AddressListResponse.class);
                    // Only Code "0000" counts as success. A null or unparseable body, or any other
                    // code, shows the empty view and the server's Message if there is one,
                    // otherwise a generic error.
                    if (response == null || TextUtils.isEmpty(response.Code) || !response.Code.equals("0000")) {
                        empty_view.setVisibility(View.VISIBLE);
                        if (null != response && !TextUtils.isEmpty(response.Message)) showToast(response.Message);
                        else showToast(R.string.requesterror);
                        return;
                    }

                    if (response.Data != null && response.Data.size() > 0) {
                        empty_view.setVisibility(View.GONE);
                        AddressEntity temp = null;
                        // Scans from the end and stops at the first match, so if several entries
                        // have isDefault == 1, only the last one is moved. For example, with
                        // defaults at positions 1 and 3 of [a,b,c,d], d is moved to the front and
                        // the result is [d,a,b,c].
                        for (int i = response.Data.size() - 1; i >= 0; i--) {
                            if (response.Data.get(i).isDefault == 1) {
                                temp = response.Data.get(i);
                                // Removing before re-adding at index 0 keeps the default address
                                // from appearing twice.
                                response.Data.remove(i);
                                break;
                            }
                        }
                        if (temp != null) response.Data.add(0, temp);

                        // The adapter's own list is filled in place. The adapter keeps its
                        // reference, which is why notifyDataSetChanged follows instead of a new
                        // list being set.
                        adapter.getItems().addAll(response.Data);
                    } else {
                        empty_view.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (adapter.getItems() == null || adapter.getItems().size() == 0) {
            Intent intent = new Intent();
            intent.putExtra("AddressEntitylist", (Serializable) adapter.getItems());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                onBackPressed();
                break;
            case R.id.option_text:
                startActivity(new Intent(this, AddressManagerActivity.class).putExtra("fromSubmit", fromSubmit));//管理
                break;
        }
    }
}
