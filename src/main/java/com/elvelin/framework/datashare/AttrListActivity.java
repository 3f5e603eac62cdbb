/*
 * Loads the current seller's attribute list from the share API into a grid, lets the user pick one
 * attribute, then asks the server for that attribute's share info and either opens the share
 * dialog or moves on to ShareInfoActivity. Requests go out in onCreate and when the go button is
 * clicked, and their results are passed along on view tags. The list response puts the
 * AttrListData on option_icon's tag and its state on go's tag, and the adapter's select callback
 * puts the chosen position on the grid's tag. onClick, share and setShareInfo read those tags
 * back, so nothing is shared until the list request has succeeded.
 */
package com.elvelin.framework.datashare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.datashare.adapter.AttrListAdapter;
import com.elvelin.framework.datashare.response.AttrListResponse;
import com.elvelin.framework.datashare.response.ShareInfoResponse;
import com.elvelin.framework.datashare.response.entity.AttrListData;
import com.elvelin.framework.dialog.ShareDialogFragment;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.BlurUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.FixedGridView;
import com.google.android.material.appbar.AppBarLayout;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

public class AttrListActivity extends SuperActivity implements View.OnClickListener {

    /**
     * Read once in onCreate and used for seller_id in both request bodies.
     */
    private UserEntity userEntity;

    /**
     * Holds the AttrListAdapter after the list arrives, and its tag holds the selected position as
     * an Integer.
     */
    private FixedGridView mGridView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datashare_attr_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLayoutParams((AppBarLayout.LayoutParams) toolbar.getLayoutParams());
        setSupportActionBar(toolbar);
        // With only DISPLAY_SHOW_CUSTOM set, the default title and home views are hidden, so the
        // inflated actionbar_view fills the bar.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        view.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(view, layout);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(String.format(getString(R.string.data_share_attr_list_title), getString(R.string.app_name)));

        mGridView = (FixedGridView) findViewById(android.R.id.list);
        // A grid tap only forwards the position to the adapter, and the grid's tag is written only
        // in the adapter's OnSelectListener.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AttrListAdapter adapter = (AttrListAdapter) mGridView.getAdapter();
                adapter.setCheck(position);
            }
        });

        userEntity = UserUtils.getCurrentUser();

        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW");
        filter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE");
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerReceiver(receiver, filter);

        // Starts the first request, which fills the grid and may pick an attribute by itself when
        // state is 2.
        getAttrList();
    }

    /**
     * Blurs or restores R.id.main when the show or hide broadcast arrives, for example the show
     * broadcast that share sends just before opening the dialog. Any other action is ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW")){
                BlurUtils.add(AttrListActivity.this, (ViewGroup) findViewById(R.id.main));
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE")){
                BlurUtils.remove((ViewGroup) findViewById(R.id.main));
            }
        }
    };

    /**
     * 获取属性清单
     */
    private void getAttrList() {
        try {
        	// The dialog is hidden in onResponse for every outcome, including a failed parse.
        	showProgressDialog(R.string.loading);
            JSONObject jsonObject = new JSONObject();
            // The body reads like {"ShareAction":"get_attr_list","seller_id":...}, sent through
            // request2 to the share path.
            jsonObject.put("ShareAction", "get_attr_list");
            jsonObject.put("seller_id", userEntity.getSeller_id());
            
            AsyncHttpUtils utils = new AsyncHttpUtils();
            utils.request2(jsonObject.toString(), ApiConstants.SHARE_PATH, ApiConstants.API_PATH, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int i, String s, Throwable throwable) {
                	// Hidden before parsing, so an exception in the handler cannot leave the
                	// progress dialog open.
                	hideProgressDialog();
                    try {
                        handleAttrListResponse(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void handleAttrListResponse(String s) throws Exception {
                    AttrListResponse response = JsonUtils.fromJson(s, AttrListResponse.class);
                    // Only Code "0000" counts as success. For example, a Code of "1001" with an
                    // empty Message shows the generic requesterror toast and leaves the grid
                    // untouched.
                    if (response == null || TextUtils.isEmpty(response.Code) || !response.Code.equals("0000")) {
                        if (response != null && !TextUtils.isEmpty(response.Message)) {
                            showToast(response.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                        return;
                    }

                    // State 1 shows the cover_share overlay, and any other state hides it.
                    findViewById(R.id.cover_share).setVisibility(response.Data.state == 1 ? View.VISIBLE : View.GONE);
                    // share and setShareInfo later read this tag back as the source of the share
                    // image, title, content and fallback URL.
                    findViewById(R.id.option_icon).setTag(response.Data);
                    // Stored as an Integer so onClick can pass it to setShareInfo unchanged.
                    findViewById(R.id.go).setTag(response.Data.state);
                    AttrListAdapter adapter = new AttrListAdapter(AttrListActivity.this, response.Data.attr_list);
                    adapter.setOnSelectListener(new AttrListAdapter.OnSelectListener() {
                        @Override
                        public void onSelect(int position) {
                            // The selected position is kept for the go click, and the button is
                            // enabled only after a first selection.
                            mGridView.setTag(Integer.valueOf(position));
                            findViewById(R.id.go).setEnabled(true);
                        }
                    });
                    mGridView.setAdapter(adapter);
                    // State 2 skips manual selection: it requests share info for the first
                    // attribute, and setShareInfo then opens ShareInfoActivity and finishes this
                    // page. An empty attr_list makes get(0) throw, which onResponse catches and
                    // prints.
                    if (response.Data.state == 2) {
                        AttrListAdapter adapter1 = (AttrListAdapter) mGridView.getAdapter();
                        setShareInfo(response.Data.state, adapter1.getList().get(0).attr_id);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the overlay, and only a second press leaves the page.
        if (findViewById(R.id.cover_share).isShown()) {
            findViewById(R.id.cover_share).setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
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
            case R.id.go:
                // The go tag is set only by a successful list response, and the grid tag only by a
                // selection. Without both, the click does nothing.
                if (v.getTag() == null || !(v.getTag() instanceof Integer))
                    return;
                if (mGridView.getTag() == null || !(mGridView.getTag() instanceof Integer))
                    return;

                int state = (Integer) v.getTag();
                int pos = (Integer) mGridView.getTag();
                AttrListAdapter adapter = (AttrListAdapter) mGridView.getAdapter();
                // pos indexes the same adapter list that the selection listener reported on.
                setShareInfo(state, adapter.getList().get(pos).attr_id);
                break;
            case R.id.cover_share:
                v.setVisibility(View.GONE);
                break;
            case R.id.rules:
                RulesDialog.newInstance().show(getSupportFragmentManager(), RulesDialog.class.getName());
                break;
        }
    }

    /**
     * Opens the share dialog using the stored AttrListData. It returns silently when the list has
     * not been loaded yet.
     */
    private void share(String url) {
        if (findViewById(R.id.option_icon).getTag() == null
                || !(findViewById(R.id.option_icon).getTag() instanceof AttrListData))
            return;

        AttrListData data = (AttrListData) findViewById(R.id.option_icon).getTag();
        // Sent before the dialog appears, so this activity's receiver blurs the page behind it.
        sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW"));
        // An empty server URL falls back to the list's own share_url.
        ShareDialogFragment.newInstance(1
                , data.share_img
                , TextUtils.isEmpty(url) ? data.share_url : url
                , data.share_title
                , data.share_content
                , "")
                .show(getSupportFragmentManager(), ShareDialogFragment.class.getName());
    }

    /**
     * 分享使用: 获取分享url
     * @param state 1-直接分享; 其他-打开分享详情页, 为 2 时关闭当前页
     */
    private void setShareInfo(final int state, long attr_id) {
        // Posts seller_id, attr_id and client_type 1 with ShareAction set_share_info. What happens
        // next depends on the captured state.
        try {
            showProgressDialog(R.string.loading);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ShareAction", "set_share_info");
            jsonObject.put("seller_id", userEntity.getSeller_id());
            jsonObject.put("attr_id", attr_id);
            jsonObject.put("client_type", 1);
            AsyncHttpUtils utils = new AsyncHttpUtils();
            utils.request2(jsonObject.toString(), ApiConstants.SHARE_PATH, ApiConstants.API_PATH, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int i, String s, Throwable throwable) {
                	hideProgressDialog();
                    try {
                        handleShareInfoResponse(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                private void handleShareInfoResponse(String s) throws Exception {
                    ShareInfoResponse response = JsonUtils.fromJson(s, ShareInfoResponse.class);
                    if (response == null || TextUtils.isEmpty(response.Code) || !response.Code.equals("0000")) {
                        if (response != null && !TextUtils.isEmpty(response.Message)) {
                            showToast(response.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                        return;
                    }
                    // State 1 goes straight to the share dialog with the returned URL. Any other
                    // state opens the detail page with both the list data and the returned
                    // ShareInfoData as extras.
                    if (state == 1) {
                        share(response.Data.url);
                    } else { // 打开分享详情页(二维码)
                        AttrListData data = (AttrListData) findViewById(R.id.option_icon).getTag();
                        if (data != null) {
                            startActivity(new Intent(AttrListActivity.this, ShareInfoActivity.class)
                                    .putExtra("shareData", data)
                                    .putExtra("data", response.Data)
                            );
                        }

                        // Only state 2 closes this page. Other values that are not 1 keep it on
                        // the back stack behind the detail page.
                        if (state == 2) {
                            finish();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
