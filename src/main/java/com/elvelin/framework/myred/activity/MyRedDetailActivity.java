package com.elvelin.framework.myred.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myred.adapter.MyRedDetailAdapter;
import com.elvelin.framework.myred.entiy.MyRedDetailEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.response.MyRedDetailEntityResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Lists red-packet transaction entries with sticky headers. The list supports pull-to-refresh, a
 * load-more footer and auto-load at the bottom of the list.
 */
public class MyRedDetailActivity extends SuperActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderChangedListener,
        StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {


    private StickyListHeadersListView stickyList;
    private MyRedDetailAdapter adapter;
    private RedDetailTask task;
    private PtrClassicFrameLayout mPtrFrame;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olocation);
        mPtrFrame = (PtrClassicFrameLayout) this.findViewById(R.id.swipe_refresh_widget);

        // The pull header uses this activity as the key for its last-updated time.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // Mode 1 is pull-to-refresh. For this mode, the pull header is completed in
                // getData once the data arrives.
                loadListData(1);

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View customActionBarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(customActionBarView, params);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        TextView mTitle = (TextView) findViewById(R.id.actionbar_title);
        mTitle.setText(R.string.myselfdetail);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        initView();
        addListener();
    }

    private void addListener() {
    }

    MyRedDetailEntity mDetailEntity;
    UserEntity userEntity = new UserEntity();

    private void initView() {
        userEntity = (UserEntity) getIntent().getSerializableExtra("UserEntity");
        stickyList = (StickyListHeadersListView) findViewById(R.id.list);
        View view = LayoutInflater.from(this).inflate(R.layout.footerview_new, null);
        view.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });
        // The footer is added as not selectable, so item clicks never report it. It still counts
        // toward the visible item total used in onScrollStateChanged.
        stickyList.addFooterView(view, null, false);
        stickyList.setOnItemClickListener(this);
        stickyList.setOnHeaderClickListener(this);
        stickyList.setOnStickyHeaderChangedListener(this);
        stickyList.setOnStickyHeaderOffsetChangedListener(this);
        stickyList.setOnScrollListener(this);
        stickyList.setDrawingListUnderStickyHeader(true);
        stickyList.setAreHeadersSticky(true);
        adapter = new MyRedDetailAdapter(this);
        stickyList.setAdapter(adapter);
        loadListData(0);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {
    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
    }

    private void resetView() {
        findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    /**
     * loadMode 0 is the first load (with a progress dialog), 1 is pull-to-refresh and 2 is
     * load-more. Any running task is cancelled first so only one request is in flight. For modes
     * other than 1, the pull header is closed here because no refresh of this call will close it.
     */
    private void loadListData(int loadMode) {
        if (task != null) {
            if (loadMode != 1) {
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }
        resetView();
        if (loadMode == 0) {
            showProgressDialog(R.string.loading);
        }
        if (loadMode == 2) {
            findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
        }
        task = new RedDetailTask();
        task.execute(loadMode);
    }

    public class RedDetailTask extends AsyncTask<Integer, Object, String> {
        private int loadMode;

        @Override
        protected String doInBackground(Integer... p) {
            // loadMode is stored on the task so onPostExecute can read it. AsyncTask runs
            // doInBackground before onPostExecute, so the value is set in time.
            loadMode = p[0];
            String result = null;
            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject requestObject = new JSONObject();
                    requestObject.put("ActivityAction",
                            "get_red_water");
                    requestObject.put("user_id", userEntity.getSeller_id());
                    requestObject.put("user_type", "0");
                    // Id "0" requests the first page. Load-more sends the Id of the last loaded
                    // entry as a cursor, falling back to "0" when the list is empty.
                    String RedId = "0";
                    if (loadMode == 2) {
                        int size = adapter.getList().size();
                        if (size > 0) {
                            RedId = adapter.getList().get(size - 1).Id;
                        }
                    }
                    requestObject.put("id", RedId);
                    String cmd = requestObject.toString();
                    HttpClient2 httpClient2 = new HttpClient2();
                    result = httpClient2.sendRequest(cmd, ApiConstants.SERVICE_PATH, ApiConstants.SERVICE_URL);
                } else {
                    // With no network, a message is posted through the application handler and the
                    // result stays null. getData then treats that like an empty response.
                    MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.networkerr)
                            .sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }


        @Override
        protected void onPostExecute(String str) {
            try {
                // Any exception while applying the result is caught here, so a malformed response
                // does not crash the activity.
                getData(loadMode, str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getData(int loadMode, String result) {
        hideProgressDialog();
        resetView();
        if (loadMode == 1) {
            mPtrFrame.refreshComplete();
        }
        MyRedDetailEntityResponse response = JsonUtils.fromJson(result, MyRedDetailEntityResponse.class);
        // Modes 0 and 1 replace the list. Mode 2 appends to it.
        if (loadMode == 0 || loadMode == 1) {
            adapter.getList().clear();
        }
        // Null, missing or empty Data shows the "no more" footer. On a load-more this leaves the
        // existing entries in place.
        if (response != null && response.Data != null && response.Data.size() != 0) {
            adapter.getList().addAll(response.Data);
        } else {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        }
        adapter.notifyDataSetChanged();
        resetListView();

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_back) {
            finish();
        }
    }

    private void resetListView() {
        // Fewer than 10 entries is treated as the end of the data. For example, 7 entries show "no
        // more" instead of a load-more prompt.
        if (adapter.getList().size() == 0) {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.more_text)).setText("暂无明细数据哦～");
        } else if (adapter.getList().size() < 10) {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        }
    }

    @Override
    public void onRefresh() {
        loadListData(1);
    }

    private int lastVisibleItem;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // lastVisibleItem counts the footer, so it is one more than the list size when the footer
        // is the last visible row. For example, 20 entries starting at position 12 with 9 rows
        // visible gives 21, and 21 - 1 == 20 triggers a load-more once scrolling stops.
        if (lastVisibleItem - 1 == adapter.getList().size() &&
                scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Recorded on every scroll so that onScrollStateChanged can test it when scrolling becomes
        // idle.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }


}
