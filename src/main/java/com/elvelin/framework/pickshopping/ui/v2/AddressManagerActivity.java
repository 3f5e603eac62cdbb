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
import com.elvelin.framework.pickshopping.ui.v2.adapter.AddressManagerAdapter;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

/**
 * Management screen for the signed-in user's addresses. It shows the same list as the list screen,
 * with the default first, and can open AddressSaveActivity to add one.
 */
public class AddressManagerActivity extends SuperActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private AddressManagerAdapter adapter;
    private LinearLayout empty_view;
    private ImageView empty_ico;
    private TextView empty_txt;
    private UserEntity userEntity;
    /**
     * Public so that code holding this activity, such as its adapter, can read which flow opened
     * it. It is set once from the intent in onCreate.
     */
    public boolean fromSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().show();

        final ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        final View actionbarView = this.getLayoutInflater().inflate(R.layout.actionbar_view, null);
        actionbarView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        this.getSupportActionBar().setCustomView(actionbarView, params);
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        this.findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) this.findViewById(R.id.actionbar_title)).setText(R.string.address_v2_manager_title);

        mRecyclerView = findViewById(android.R.id.list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        empty_view = this.findViewById(R.id.empty_view);
        empty_ico = this.findViewById(R.id.empty_ico);
        empty_txt = this.findViewById(R.id.empty_txt);
        empty_ico.setImageResource(R.drawable.dizhi);
        empty_txt.setText(R.string.address_v2_list_empty);

        fromSubmit = getIntent().getBooleanExtra("fromSubmit", false);

        userEntity = UserUtils.getCurrentUser();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_ADDRESS_REFRESH");
        filter.addAction("com.selberix.asdsellerapk.ACTION_ADDRESS_MANAGER_FINISH");
        // Not exported, so only in-app broadcasts are delivered. This registration is paired with
        // the unregisterReceiver call in onDestroy.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        adapter = new AddressManagerAdapter(this);

        mRecyclerView.setAdapter(adapter);
        showProgressDialog(R.string.loading);
        getUserAddress();
    }

    /**
     * 地址管理界面
     * ACTION_ADDRESS_REFRESH  刷新
     * ACTION_ADDRESS_MANAGER_FINISH 返回
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Broadcasts with no action are dropped before the string comparisons.
            if (null == intent || TextUtils.isEmpty(intent.getAction())) return;
            //刷新列表
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_ADDRESS_REFRESH")) {
                showProgressDialog(R.string.loading);
                getUserAddress();
            }
            //关闭页面
            else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_ADDRESS_MANAGER_FINISH")) {
                finish();
            }
        }
    };

    // 获取地址列表
    private void getUserAddress() {
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("addressAction", "getuser_address");
            // The seller id from the user captured in onCreate is sent as "user_id".
            requestBody.put("user_id", userEntity.getSeller_id());
            AsyncHttpUtils httpUtils = new AsyncHttpUtils();
            httpUtils.request2(requestBody.toString(), ApiConstants.ADDRESS_ACTION, ApiConstants.ADDRESS_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int code, String content, Throwable error) {
                    // Dismissed first, so the dialog closes whichever branch below is taken,
                    // including the early return on failure.
                    hideProgressDialog();
                    // Old rows are cleared before the response is checked, so any failure path
                    // ends with an empty list and the empty view visible.
                    adapter.getItems().clear();
                    adapter.notifyDataSetChanged();
                    AddressListResponse response = JsonUtils.fromJson(content, AddressListResponse.class);
                    // Success is only Code "0000". Otherwise the server Message is shown if
                    // present, or a generic request error.
                    if (response == null || TextUtils.isEmpty(response.Code) || !response.Code.equals("0000")) {
                        empty_view.setVisibility(View.VISIBLE);
                        if (null != response && !TextUtils.isEmpty(response.Message)) showToast(response.Message);
                        else showToast(R.string.requesterror);
                        return;
                    }

                    if (response.Data != null && response.Data.size() > 0) {
                        empty_view.setVisibility(View.GONE);
                        AddressEntity temp = null;
                        // A backward scan moves only the last entry marked isDefault == 1 to index
                        // 0. The others keep their relative order.
                        for (int i = response.Data.size() - 1; i >= 0; i--) {
                            if (response.Data.get(i).isDefault == 1) {
                                temp = response.Data.get(i);
                                // Removing the entry before the add at 0 means the default row is
                                // shown once, not duplicated.
                                response.Data.remove(i);
                                break;
                            }
                        }
                        if (temp != null) response.Data.add(0, temp);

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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case androidx.appcompat.R.id.add:
                startActivity(new Intent(this, AddressSaveActivity.class)
                        .putExtra("fromSubmit", fromSubmit)
                        .putExtra("isEmpty", adapter.getItems() == null || adapter.getItems().size() == 0));
                break;
        }
    }
}
