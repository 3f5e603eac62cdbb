package com.elvelin.framework.smtred.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.smtred.adapter.GiveSmtRedRecordAdapter;
import com.elvelin.framework.smtred.entity.GiveSmtRedRecordEntity;
import com.elvelin.framework.smtred.response.GiveSmtRedRecordResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONObject;

/**
 * 小额派发记录
 */
public class GiveSmtRedRecerdActivity extends SuperActivity implements OnClickListener, AbsListView.OnScrollListener, OnItemClickListener {
    UserEntity userEntity = new UserEntity();
    private PtrClassicFrameLayout mPtrFrame;
    private ListView listView;
    private View footerView;
    private GiveSmtRedRecordAdapter adapter;
    private LoadRecordTask task;
    /**
     * The page size used to work out the next page number. The request itself always sends a count
     * of "10", so both must change together.
     */
    private int pageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userEntity = UserUtils.getUserEntity();
        setContentView(R.layout.give_smtred_record);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().show();
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        View mActionBarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(mActionBarView, lp);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.givesmtred_fa);
        initView();
        initEvent();
    }

    private void initView() {

        userEntity = UserUtils.getUserEntity();
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.myself_swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull refresh uses type 0, the same as the first load, so it also shows the
                // progress dialog and clears the list.
                loadListData(0);
            }
        });

        mPtrFrame.disableWhenHorizontalMove(true);

        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(this);

        footerView = LayoutInflater.from(this).inflate(R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });
        // With isSelectable false, taps on the footer never reach onItemClick, so positions there
        // always index into the adapter list.
        listView.addFooterView(footerView, null, false);
        listView.setOnItemClickListener(this);
        listView.setFooterDividersEnabled(false);
        listView.setOnScrollListener(this);
        adapter = new GiveSmtRedRecordAdapter(this);
        listView.setAdapter(adapter);

        loadListData(0);
    }

    private void resetView() {
        findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    /**
     * type 0 is a first or full reload, 1 is a refresh, and 2 loads the next page. Any running
     * task is cancelled first. For types other than 1, the pull indicator is also ended first.
     */
    private void loadListData(int type) {
        if (task != null) {
            if (type != 1) {
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }

        resetView();

        if (type == 0) {
            showProgressDialog(R.string.loading);
        }

        int pageIndex = 1;

        if (type == 2) {
            findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int count = adapter.getList().size();
            // Example with pageSize 10: 10 items give page 2, 0 items give page 1, and 15 items
            // give page 3.
            pageIndex = count % pageSize > 0 ? count / pageSize + 2 : count / pageSize + 1;
        }

        task = new LoadRecordTask();
        task.execute(type, pageIndex);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back://返回
                finish();
                break;
            default:
                break;
        }
    }


    private int lastVisibleItem;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter list directly; ListView has no header, so the positions
        // match.
        GiveSmtRedRecordEntity shopEntity = adapter.getList().get(position);
        String share_id = shopEntity.share_id;
        startActivity(new Intent(GiveSmtRedRecerdActivity.this, GiveSmtRedRecerdDetailActivity.class).putExtra("share_id", share_id));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // More is loaded only when scrolling stops and the last visible position equals the list
        // size plus 1.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem - 1 == adapter.getList().size()) {
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    /**
     * The literal 10 matches the page size. A short list shows "no more", and an empty list shows
     * "no data". A list of 10 or more items keeps the footer text hidden after resetView.
     */
    private void resetListView() {
        findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        if (adapter.getList().size() == 0) {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.more_text)).setText(R.string.nodata);
        } else if (adapter.getList().size() < 10) {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        }
    }

    private void initEvent() {
    }

    public class LoadRecordTask extends AsyncTask<Integer, Void, String> {
        private int pageType;

        @Override
        protected String doInBackground(Integer... params) {
            return sendRequest(params);
        }


        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        protected String sendRequest(Integer... args) {
            // pageType is stored on the worker thread before onPostExecute reads it. AsyncTask
            // ensures the value is visible there.
            pageType = args[0];
            String result = null;
            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("RedCompetitionAction", "get_share_detail_list");
                    jsonObject.put("seller_id", userEntity.getSeller_id());
                    // The page number is 1-based and taken from loadListData.
                    jsonObject.put("page", args[1]);
                    jsonObject.put("count", "10");
                    String json = jsonObject.toString();
                    HttpClient2 httpclient2 = new HttpClient2();
                    result = httpclient2.post(json, ApiConstants.RED_COMPETITION_PATH, ApiConstants.SERVER_HOST);

                } else {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.networkerr).sendToTarget();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleResult(String result) {
            try {
                parseRecords(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void parseRecords(String result) {
            hideProgressDialog();
            // The pull indicator is ended here only for type 1. The other types end it in
            // loadListData when they cancel a previous task.
            if (pageType == 1) {
                mPtrFrame.refreshComplete();
            }
            GiveSmtRedRecordResponse responses = null;
            responses = JsonUtils.fromJson(result, GiveSmtRedRecordResponse.class);

            // Types 0 and 1 replace the list, and type 2 appends to it. The list is cleared even
            // when the response is null, so a failed reload shows "no data".
            if (pageType == 0 || pageType == 1) {
                adapter.getList().clear();
            }
            if (responses == null || responses.Data == null || responses.Data.size() == 0) {
                adapter.notifyDataSetChanged();
                resetListView();
                return;
            }
            adapter.getList().addAll(responses.Data);
            adapter.notifyDataSetChanged();
            resetListView();
        }
    }
}
