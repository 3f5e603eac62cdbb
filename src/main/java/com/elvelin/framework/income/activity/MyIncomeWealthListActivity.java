package com.elvelin.framework.income.activity;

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

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.adapter.MyWealthAdapter;
import com.elvelin.framework.myself.response.MyBuTieEntityResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Paged list of subsidy detail records. It supports pull to refresh, tapping "more" in the footer,
 * and auto-loading when scrolled to the footer.
 */
public class MyIncomeWealthListActivity extends SuperActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderChangedListener, StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {
    UserEntity userEntity = new UserEntity();
    private PtrClassicFrameLayout mPtrFrame;
    private StickyListHeadersListView stickyList;
    private int lastVisibleItem;
    private DetailTask task;
    private MyWealthAdapter adapter;
    private View footerView;
    /**
     * Page size the server is assumed to use. It is used both for page arithmetic and, as the
     * literal 10, in resetListView.
     */
    private int pageSize = 10;
    private String BTobj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weath_list);
        Toolbar toolbar = this.findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams p = new ActionBar.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, Gravity.CENTER);
        View mTitleView = this.getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(mTitleView, p);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.sharemain_profit_bt_mx);
        (findViewById(R.id.actionbar_back)).setOnClickListener(this);
        this.initView();
    }

    private void initView() {
        userEntity = UserUtils.getUserEntity();
        mPtrFrame = findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                MyIncomeWealthListActivity.this.loadListData(1);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);
        stickyList = findViewById(R.id.list);
        footerView = LayoutInflater.from(this).inflate(R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyIncomeWealthListActivity.this.loadListData(2);
            }
        });
        // Footer is not selectable. Its "more" text is the manual load-more trigger.
        stickyList.addFooterView(footerView, null, false);
        stickyList.setOnItemClickListener(this);
        stickyList.setOnHeaderClickListener(this);
        stickyList.setOnStickyHeaderChangedListener(this);
        stickyList.setOnStickyHeaderOffsetChangedListener(this);
        stickyList.setOnScrollListener(this);
        stickyList.setDrawingListUnderStickyHeader(true);
        stickyList.setAreHeadersSticky(true);
        adapter = new MyWealthAdapter(this);
        stickyList.setAdapter(adapter);
        this.loadListData(0);
    }

    private void resetView() {
        footerView.findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        footerView.findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    // mode: 0 = first load, 1 = pull to refresh, 2 = load more
    private void loadListData(int mode) {
        // Only one request runs at a time. A new load cancels the previous one, and the pull
        // header is closed unless this load is itself the refresh.
        if (task != null) {
            if (mode != 1) {
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }
        resetView();
        if (mode == 0) this.showProgressDialog(R.string.loading);
        // Pages are 1-based. First load and refresh always ask for page 1.
        int offset_id = 1;
        if (mode == 2) {
            footerView.findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            // Next page number from the items already loaded
            int size = adapter.getList().size();
            // A partial last page means the list already holds every item. Skipping to page +2
            // then returns nothing, and the footer shows "no more". Example: 25 items gives page
            // 4, while 20 items gives page 3.
            if (size % pageSize > 0) {
                offset_id = size / pageSize + 2;
            } else {
                offset_id = size / pageSize + 1;
            }
        }
        task = new DetailTask();
        task.execute(mode, offset_id);
    }

    /**
     * Runs on the UI thread with the response of a finished task. A null json means a network
     * failure and is treated like an empty page.
     */
    private void getData(int loadMode, String json) {
        hideProgressDialog();
        resetView();
        if (loadMode == 1) {
            mPtrFrame.refreshComplete();
        }
        MyBuTieEntityResponse result = JsonUtils.fromJson(json, MyBuTieEntityResponse.class);
        // A first load or refresh replaces the list. Load more appends to it.
        if (loadMode == 0 || loadMode == 1) {
            adapter.getList().clear();
        }
        // An empty page keeps the existing items and shows "no more".
        if (result == null || result.Data == null || result.Data.size() == 0) {
            footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        } else {
            adapter.getList().addAll(result.Data);
        }
        adapter.notifyDataSetChanged();
        resetListView();
    }

    private void resetListView() {
        // Fewer than one page in total means there is nothing more to fetch. Exactly 10 or more
        // leaves the footer hidden, so scrolling can trigger the next load.
        if (adapter.getList().size() == 0) {
            footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.noshouru);
        } else if (adapter.getList().size() < 10) {
            footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scrolled to the footer: load the next page
        if (lastVisibleItem - 1 == adapter.getList().size() && scrollState == SCROLL_STATE_IDLE) {
            this.loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Recorded here because onScrollStateChanged does not receive positions.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {

    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {

    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Parameters are the load mode, then the page number. loadMode is saved so onPostExecute can
     * tell how to merge the results.
     */
    public class DetailTask extends AsyncTask<Integer, Integer, String> {
        private int loadMode;

        @Override
        protected String doInBackground(Integer... params) {
            loadMode = params[0];
            String list = null;
            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject json = new JSONObject();
                    json.put("sellerAction", "seller_get_detailcommi");
                    json.put("seller_id", userEntity.getSeller_id());
                    json.put("offset_id", params[1]);
                    String jsonStr = json.toString();
                    HttpClient2 httpClient = new HttpClient2();
                    list = httpClient.post(jsonStr, ApiConstants.SELLER_ACTION_PATH, ApiConstants.SERVER_URL);
                } else {
                    // Called from the background thread. It relies on showToast being usable off
                    // the UI thread.
                    MyIncomeWealthListActivity.this.showToast(R.string.data_error);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                getData(loadMode, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
