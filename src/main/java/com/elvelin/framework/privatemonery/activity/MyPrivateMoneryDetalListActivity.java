package com.elvelin.framework.privatemonery.activity;

import android.content.Intent;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.privatemonery.adapter.PrivateMoneryDetailAdapter;
import com.elvelin.framework.privatemonery.entity.PrivateMoneryDetailEntity;
import com.elvelin.framework.privatemonery.response.PrivateMoneryDetailListEntityResponse;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONObject;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Paged list of private-money records grouped under sticky month headers, loaded on open, by
 * pull-to-refresh, and appended on scroll-to-end or footer tap.
 */
public class MyPrivateMoneryDetalListActivity extends SuperActivity implements View.OnClickListener, AbsListView.OnScrollListener,AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderChangedListener, StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {

    private PtrClassicFrameLayout mPtrFrame;
    UserEntity userEntity = new UserEntity();
    private LoadListTask task;
    private PrivateMoneryDetailAdapter adapter;
    private StickyListHeadersListView stickyList;
    private int lastVisibleItem;
    /**
     * Page size used for the next-page offset; resetListView uses a literal 10, so both must
     * change together.
     */
    private int pageSize = 10;
    private String BTobj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dt_privatemonery_detalist);
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View mActionBarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(mActionBarView, params);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ((TextView) findViewById(R.id.actionbar_title)).setText("私房钱");
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        userEntity = UserUtils.getUserEntity();
        initView();
        initEvent();
    }
    private void initView() {
        mPtrFrame =  findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadListData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);

        stickyList = (StickyListHeadersListView) findViewById(R.id.list);
        View footerview = LayoutInflater.from(this).inflate(
                R.layout.footerview_new, null);
        footerview.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });
        stickyList.addFooterView(footerview, null, false);
        stickyList.setOnItemClickListener(this);
        stickyList.setOnHeaderClickListener(this);
        stickyList.setOnStickyHeaderChangedListener(this);
        stickyList.setOnStickyHeaderOffsetChangedListener(this);
        stickyList.setOnScrollListener(this);
        stickyList.setDrawingListUnderStickyHeader(true);
        stickyList.setAreHeadersSticky(true);
        adapter = new PrivateMoneryDetailAdapter(this);
        stickyList.setAdapter(adapter);
        loadListData(0);
    }
    private void resetView() {
        findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    /**
     * requestType 0 is the first load with a progress dialog, 1 is pull-to-refresh, and 2 appends
     * the next page.
     */
    private void loadListData(final int requestType) {
        // Only one load runs at a time: a running task is cancelled before a new one starts. For
        // types other than refresh, any pull-to-refresh still showing is closed first.
        if (task != null) {
            if (requestType != 1) {
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }
        resetView();
        if (requestType == 0)
            showProgressDialog(R.string.loading);
        // Offsets are 1-based page numbers; initial load and refresh always ask for page 1.
        int offset = 1;
        if (requestType == 2) {
            findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            // The next page is derived from the rows already loaded. For example, 20 rows gives
            // 20/10 + 1 = page 3, and 25 rows gives 25/10 + 2 = page 4. A partial last page
            // therefore skips ahead rather than refetching it.
            int size = adapter.getList().size();
            if (size % pageSize > 0) {
                offset = size / pageSize + 2;
            } else {
                offset = size / pageSize + 1;
            }
        }
        task = new LoadListTask();
        task.execute(requestType, offset);
    }

    /**
     * Runs on the UI thread with the raw response. A null result (no network or request failure)
     * parses to nothing and shows the "no more" footer.
     */
    private void getData(int requestType, String result) {
        hideProgressDialog();
        resetView();
        if (requestType == 1)
            mPtrFrame.refreshComplete();
        PrivateMoneryDetailListEntityResponse s = JsonUtils.fromJson(result, PrivateMoneryDetailListEntityResponse.class);
        // Initial load and refresh replace the list, while page loads append to it.
        if (requestType == 0 || requestType == 1) {
            adapter.getList().clear();
        }
        // An empty page is treated as the end of data.
        if (s != null && s.Data != null && s.Data.virtualList.size() != 0) {
            List<PrivateMoneryDetailEntity> privatemonerylist = s.Data.virtualList;
            adapter.getList().addAll(privatemonerylist);
        } else {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.more_text))
                    .setText(R.string.footerview_nomore);
        }
        // The adapter recomputes its month sections inside notifyDataSetChanged, so this call must
        // follow every list change.
        adapter.notifyDataSetChanged();
        resetListView();
    }

    /**
     * An empty list shows the no-income text. Fewer than one page of rows shows "no more", even
     * when the last page was not empty.
     */
    private void resetListView() {
        if (adapter.getList().size() == 0) {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.more_text))
                    .setText(R.string.noshouru);
        } else if (adapter.getList().size() < 10) {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.more_text))
                    .setText(R.string.footerview_nomore);
        }
    }

    private void initEvent() {
    }


    /**
     * Fetches one page off the UI thread. Its params are (requestType, offset), and requestType is
     * kept so onPostExecute can apply the result.
     */
    public class LoadListTask extends AsyncTask<Integer, Integer, String> {
        private int requestType;
        @Override
        protected String doInBackground(Integer... params) {
            return fetchData(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        protected String fetchData(Integer... params) {
            requestType = params[0];

            String result = null;
            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject jsObject = new JSONObject();
                    jsObject.put("VirtualAction", "get_virtual_water_bill");
                    jsObject.put("user_id", userEntity.getSeller_id());
                    jsObject.put("user_type", "0");
                    // The page number computed in loadListData.
                    jsObject.put("offset_id", params[1]);
                    String json = jsObject.toString();
                    HttpClient2 httpClient2 = new HttpClient2();
                    result = httpClient2.post(json, ApiConstants.VIRTUAL_URL, ApiConstants.PARAM_KEY);
                } else {
                    // This runs on the background thread.
                    showToast(R.string.data_error);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleResult(String result) {
            // Exceptions from updating the views are swallowed, so one bad page does not crash the
            // activity.
            try {
                getData(requestType, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRefresh() {
        loadListData(1);
    }

    /**
     * Loads the next page when scrolling stops with the footer in view. Here lastVisibleItem minus
     * one equals the row count because the footer adds one position.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (lastVisibleItem - 1 == adapter.getList().size() && scrollState == SCROLL_STATE_IDLE) {
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The index just past the last visible row, counting the footer.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
                            long l) {
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.actionbar_back) {
            finish();
        } else if (id == R.id.lly_privatemonery) {
            Intent intent = new Intent();
            intent.putExtra("UserEntity", userEntity);
            intent.setClass(getApplicationContext(), PrivateMoneyActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l,
                                            View header, int offset) {


    }
    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l,
                                      View header, int itemPosition, long headerId) {

    }
    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header,
                              int itemPosition, long headerId, boolean currentlySticky) {
    }
}
