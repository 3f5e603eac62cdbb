package com.elvelin.framework.myself.wallet.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.MyWealthEntry;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.wallet.adapter.GiveMoneryListAdapter;
import com.elvelin.framework.myself.wallet.response.GiveMoneryResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Paged list of limit packages; it uses the same modes and paging as the history list. On back it
 * sets result code 1 so GiveAccountActivity reloads.
 */
public class GiveMoneryListActivity extends SuperActivity implements View.OnClickListener, AbsListView.OnScrollListener,
    AdapterView.OnItemClickListener, StickyListHeadersListView.OnHeaderClickListener,
    StickyListHeadersListView.OnStickyHeaderChangedListener,
    StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {

    private PtrClassicFrameLayout mPtrFrame;

    private int lastVisibleItem;
    private View footerView;
    private StickyListHeadersListView stickyList;
    private ArrayList<MyWealthEntry> list;

    private GiveMoneryListAdapter adapter;
    UserEntity userEntity = new UserEntity();
    private int pageoffset = 1;
    private int pageSize = 10;


    private LimitLoadTask task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_givemonerylist);

        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        this.setSupportActionBar(toolbar);

        this.getSupportActionBar().show();

        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View v = this.getLayoutInflater().inflate(R.layout.actionbar_view, null);
        this.getSupportActionBar().setCustomView(v, lp);
        this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ((TextView) this.findViewById(R.id.actionbar_title)).setText("提现额度包");
        this.findViewById(R.id.actionbar_back).setOnClickListener(this);

        // Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, or
        // the receiver leaks or unregistering throws.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_GIVE_ACCOUNT");
        this.registerReceiver(receiver, intentFilter);

        initView();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent with no action would throw at equals; only a null intent is guarded
            // against here.
            if (intent == null) return;
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_GIVE_ACCOUNT")) {
                // Reloads the user first, so the new load sends the current seller_id.
                userEntity = UserUtils.getUserEntity();
                // Mode 0 shows the dialog and clears the list, so the reload starts again from
                // page 1.
                loadListData(0);
            }
        }
    };

    private void initView() {
        userEntity = UserUtils.getUserEntity();

        mPtrFrame = findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadListData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);

        stickyList = findViewById(R.id.list);
        footerView = LayoutInflater.from(this).inflate(R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });
        stickyList.addFooterView(footerView, null, false);
        stickyList.setOnItemClickListener(this);
        stickyList.setOnHeaderClickListener(this);
        stickyList.setOnStickyHeaderChangedListener(this);
        stickyList.setOnStickyHeaderOffsetChangedListener(this);
        stickyList.setOnScrollListener(this);
        stickyList.setDrawingListUnderStickyHeader(true);
        stickyList.setAreHeadersSticky(true);
        adapter = new GiveMoneryListAdapter(this);
        stickyList.setAdapter(adapter);
        loadListData(0);
    }

    private void resetView() {
        footerView.findViewById(R.id.more_progressbar).setVisibility(
            View.INVISIBLE);
        footerView.findViewById(R.id.more_text)
            .setVisibility(View.INVISIBLE);
    }

    private void loadListData(int mode) {


        // Cancels the running load so a late response cannot overwrite this one. Because cancelled
        // tasks never reach getData, the refresh header is closed here, except in mode 1, where it
        // was just opened.
        if (task != null) {
            if (mode != 1) {
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }

        resetView();

        if (mode == 0) {
            showProgressDialog(R.string.loading);
        }

        if (mode == 2) {
            footerView.findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int size = adapter.getList().size();
            // Next page number: for example, 10 items gives page 2, and 13 items gives 13/10+2 =
            // 3.
            pageoffset = size % pageSize > 0 ? size / pageSize + 2 : size / pageSize + 1;

        } else {
            pageoffset = 1;
        }
        task = new LimitLoadTask();
        task.execute(mode, pageoffset);

    }

    private void getData(int mode, String result) {
        hideProgressDialog();
        resetView();
        if (result == null)
            showToast(R.string.data_error);
        if (mode == 1)
            mPtrFrame.refreshComplete();
        GiveMoneryResponse response = JsonUtils.fromJson(result, GiveMoneryResponse.class);
        // Modes 0 and 1 replace the list; mode 2 appends the new page.
        if (mode == 0 || mode == 1)
            adapter.getList().clear();
        if (response != null && response.Data != null && response.Data.size() != 0) {
            adapter.getList().addAll(response.Data);
        } else {
            footerView.findViewById(R.id.more_text).setVisibility(
                View.VISIBLE);
            ((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        }
        adapter.notifyDataSetChanged();

        resetListView();
    }

    private void resetListView() {
        if (adapter.getList().size() == 0) {
            footerView.findViewById(R.id.more_text).setVisibility(
                View.VISIBLE);
            ((TextView) footerView.findViewById(R.id.more_text))
                .setText(R.string.nodata);
        } else if (adapter.getList().size() < 10) {
            footerView.findViewById(R.id.more_text).setVisibility(
                View.VISIBLE);
            ((TextView) footerView.findViewById(R.id.more_text))
                .setText(R.string.footerview_nomore);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // lastVisibleItem includes the footer row, so this fires only when the footer is reached
        // and scrolling is idle.
        if (lastVisibleItem - 1 == adapter.getList().size() && scrollState == SCROLL_STATE_IDLE) {
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_back) {
            // Result code 1 tells GiveAccountActivity to reload its figures; leaving by the system
            // back key sets no such result.
            setResult(1);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public class LimitLoadTask extends AsyncTask<Integer, Integer, String> {
        private int mode;


        @Override
        protected String doInBackground(Integer... params) {

            // Stored for onPostExecute, which has no other way to know the mode.
            mode = params[0];

            String response = null;
            try {
                if (NetworkUtil.isNetworkAvailable()) {

                    JSONObject object = new JSONObject();
                    object.put("ActivityAction", "get_limit");
                    object.put("seller_id", userEntity.getSeller_id());
                    // offset_id carries the 1-based page number computed in loadListData.
                    object.put("offset_id", params[1]);
                    String data = object.toString();
                    response = new HttpClient2().post(data, ApiConstants.REQUEST_URL,
                        ApiConstants.SERVER_ADDRESS);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                getData(mode, result);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate; it must happen before super.onDestroy.
        this.unregisterReceiver(receiver);
        if (task != null) {
            task.cancel(true);
        }
        super.onDestroy();
    }


    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {

    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {

    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {

    }
}
