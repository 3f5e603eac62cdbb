package com.elvelin.framework.shareearn.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.shareearn.adapter.ProfitRecordAdapter;
import com.elvelin.framework.shareearn.response.ProfitRecordResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONObject;

/**
 * Paged list of profit records, with a header showing the total profit and a footer that shows
 * load-more progress and an end-of-list notice.
 */
public class ProfitRecordActivity extends SuperActivity implements View.OnClickListener {

    private UserEntity userEntity;
    private int firstVisibleItem;
    private int lastVisibleItem;
    private boolean loadingMore, hasMore;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private ProfitRecordAdapter adapter;
    private PtrClassicFrameLayout mPtrFrame;
    private int pageSize;
    private LinearLayout linetar_nodata;
    private View footerView,headerView;
    private TextView profit_name,profit_value;
    public ProfitRecordActivity() {
        super();
        // Number of records per page. The request in getProfitRecord sends its own literal 10, so
        // both values must change together.
        pageSize = 10;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_record);
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();
        ActionBar.LayoutParams pp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View cv = this.getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(cv, pp);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);

        TextView tv = (TextView) findViewById(R.id.actionbar_title);
        tv.setText(R.string.sharemain_profitrecord_title);
        initView();
    }

    private void initView() {
        userEntity = UserUtils.getUserEntity();
        linetar_nodata = (LinearLayout) findViewById(R.id.linetar_nodata);
        mPtrFrame = (PtrClassicFrameLayout) this.findViewById(R.id.swipe_refresh_widget);
        // Ties the "last updated" time in the pull-to-refresh header to this activity.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Mode 1 is pull-to-refresh, which always requests page 1.
                loadListData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull gesture starts a refresh only when the list is already scrolled to its
                // top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        mPtrFrame.disableWhenHorizontalMove(true);

        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView = (RecyclerView) this.findViewById(R.id.profit_list);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        int scrolledDistance = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Once scrolling stops with the last adapter item visible, the next page is requested.
            // That item is the footer when one is set.
            if (newState==RecyclerView.SCROLL_STATE_IDLE && !loadingMore && lastVisibleItem + 1 ==adapter.getItemCount()){
                loadListData(2);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrolledDistance +=dy;

            firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
            // These fields are cached for onScrollStateChanged, which does not receive item
            // positions.
            lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

        }
        });

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());//设置动画效果
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        adapter = new ProfitRecordAdapter(this);
        footerView = this.getLayoutInflater().inflate(R.layout.footerview_new, null);
        adapter.setFooterView(footerView);
        headerView = this.getLayoutInflater().inflate(R.layout.activity_profit_record_top, null);
        profit_name = (TextView) headerView.findViewById(R.id.profit_name);
        profit_value = (TextView) headerView.findViewById(R.id.profit_value);
        profit_name.setText(R.string.sharemain_profit_add);
        // The header must be set before the adapter is attached and loaded, so profit_value exists
        // when the first response arrives.
        adapter.setHeaderView(headerView);
        mRecyclerView.setAdapter(adapter);

        // Mode 0 is the first load, and it shows a blocking progress dialog.
        loadListData(0);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
        }
    }


    private void resetView() {
        // Hides both footer indicators before each request starts.
        footerView.findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        footerView.findViewById(R.id.more_text).setVisibility(View.INVISIBLE);

    }

    // mode: 0 首次加载, 1 下拉刷新, 2 加载更多
    private void loadListData(final int mode) {
        int pagenum = 1;
        // Pull-to-refresh is left running until its own response arrives. Other modes stop any
        // refresh indicator right away.
        if (mode != 1)
            mPtrFrame.refreshComplete();
        resetView();
        if (mode == 0) {
            this.showProgressDialog(R.string.loading);
        }
        if (mode == 2) {
            loadingMore = true;
            footerView.findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            // The page number is taken from how many records are already held. Examples with
            // pageSize 10: 20 records gives 20/10+1 = page 3, and 25 records gives 25/10+2 = page
            // 4.
            int i = adapter.getProfitRecords().size();
            if (i % pageSize > 0) {
                pagenum = i / pageSize + 2;
            } else {
                pagenum = i / pageSize + 1;
            }
        }
        getProfitRecord(mode, pagenum);

    }

    private void getProfitRecord(int mode, int pagenum) {
        try {
            JSONObject params = new JSONObject();
            params.put("goodAction", "get_shareProfit_notes");
            params.put("seller_id", userEntity.getSeller_id());
            params.put("pageSize", 10);
            // curPage counts from 1.
            params.put("curPage", pagenum);

            new AsyncHttpUtils().request2(params.toString(), ApiConstants.ACTION_URL, ApiConstants.SERVICE_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int code, String rsp, Throwable error) {
                    // This callback runs whether the request succeeded or failed. rsp may be null,
                    // and then fromJson decides what res becomes.
                    if (mode == 0) {
                        hideProgressDialog();
                    }
                    if (mode == 1) {
                        hideProgressDialog();
                        mPtrFrame.refreshComplete();
                    }

                    if (mode == 2) {
                        loadingMore = false;
                        adapter.getFooterView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
                        adapter.getFooterView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
                    }

                    ProfitRecordResponse res = JsonUtils.fromJson(rsp, ProfitRecordResponse.class);
                    // A refresh drops the old records only when a valid response arrives, so the
                    // list stays filled while the request is pending or when it fails.
                    if (mode == 1 && res != null && res.Data != null) {
                        adapter.getProfitRecords().clear();
                    }
                    hasMore = res != null && res.Data != null && res.Data.day_Profit_List.size() >= pageSize;

                    // Records are appended only when the page is not empty. The total profit is
                    // updated from that same response.
                    if (res != null && res.Data != null && res.Data.day_Profit_List.size() != 0) {

                        profit_value.setText(NetworkUtil.formatDecimal(res.Data.total_Profit,2));
                        linetar_nodata.setVisibility(View.GONE);

                        // New records are always appended. This lets load-more build on the pages
                        // already shown, while a refresh clears the list first, above.
                        adapter.getProfitRecords().addAll(res.Data.day_Profit_List);

                    } else if ((mode == 0 || mode == 1) && adapter.getProfitRecords().size() == 0) {
                        linetar_nodata.setVisibility(View.VISIBLE);
                    } else {
                        linetar_nodata.setVisibility(View.GONE);
                    }

                    adapter.notifyDataSetChanged();
                    // The footer is recomputed from the final record count after every response.
                    resetListView();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void resetListView() {
        // With no records, or when more pages may follow, the footer text is hidden entirely.
        // Otherwise it shows the no-more notice.
        if (adapter.getProfitRecords().size() == 0 || hasMore) {
            footerView.findViewById(R.id.more_text).setVisibility(View.GONE);
        } else {
            footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        }
    }



}
