package com.elvelin.framework.myself.wallet.activity;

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
import com.elvelin.framework.myself.wallet.adapter.GiveMoneryHistoryListAdapter;
import com.elvelin.framework.myself.wallet.response.GiveMoneryHistoryResponse;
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
 * Paged history list for the giving account; mode 0 is the first load, 1 is pull to refresh and 2
 * loads the next page.
 */
public class GiveMoneryHistoryListActivity extends SuperActivity implements View.OnClickListener, AbsListView.OnScrollListener,
    AdapterView.OnItemClickListener, StickyListHeadersListView.OnHeaderClickListener,
    StickyListHeadersListView.OnStickyHeaderChangedListener,
    StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {

    private PtrClassicFrameLayout mPtrFrame;

    private int lastVisibleItem;
    private View footerView;
    private StickyListHeadersListView stickyList;
    private ArrayList<MyWealthEntry> list;

    private GiveMoneryHistoryListAdapter adapter;
    UserEntity userEntity = new UserEntity();
    /**
     * Page numbers start at 1; modes 0 and 1 set it back to 1.
     */
    private int pageoffset = 1;
    private int pageSize = 10;

    private HistoryLoadTask task;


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

        ((TextView) this.findViewById(R.id.actionbar_title)).setText("历史记录");
        this.findViewById(R.id.actionbar_back).setOnClickListener(this);
        initView();
    }

    private void initView() {
        userEntity = UserUtils.getUserEntity();

        mPtrFrame = findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Mode 1 skips the progress dialog because the pull-to-refresh header already
                // shows progress.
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
        // Passing false makes the footer non-selectable, so it never fires onItemClick.
        stickyList.addFooterView(footerView, null, false);
        stickyList.setOnItemClickListener(this);
        stickyList.setOnHeaderClickListener(this);
        stickyList.setOnStickyHeaderChangedListener(this);
        stickyList.setOnStickyHeaderOffsetChangedListener(this);
        stickyList.setOnScrollListener(this);
        stickyList.setDrawingListUnderStickyHeader(true);
        stickyList.setAreHeadersSticky(true);
        adapter = new GiveMoneryHistoryListAdapter(this);
        stickyList.setAdapter(adapter);
        loadListData(0);
    }

    private void resetView() {
        footerView.findViewById(R.id.more_progressbar).setVisibility(
            View.INVISIBLE);
        footerView.findViewById(R.id.more_text)
            .setVisibility(View.INVISIBLE);
    }

    /**
     * Cancels any task still running so that only one response is applied. A cancelled AsyncTask
     * skips onPostExecute, so the cleanup a cancelled load would have done (closing the refresh
     * header) is done here instead.
     */
    private void loadListData(int mode) {

        if (task != null) {
            // In mode 1 the refresh header was just opened for the new load, so it must stay open.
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
            // With full pages this asks for the next page: 20 items gives 20/10+1 = 3. A partial
            // last page skips one: 15 items gives 15/10+2 = 3.
            pageoffset = size % pageSize > 0 ? size / pageSize + 2 : size / pageSize + 1;

        } else {
            pageoffset = 1;
        }

        task = new HistoryLoadTask();
        task.execute(mode, pageoffset);


    }

    /**
     * Runs on the main thread for every completed, uncancelled load, whatever the mode.
     */
    private void getData(int mode, String result) {
        hideProgressDialog();
        resetView();
        if (mode == 1) {
            mPtrFrame.refreshComplete();
        }
        // An offline or failed load gives a null result; the null check below handles a null
        // response.
        GiveMoneryHistoryResponse response = JsonUtils.fromJson(result, GiveMoneryHistoryResponse.class);
        // Only a first load or a refresh replaces the list; mode 2 appends to it.
        if (mode == 0 || mode == 1)
            adapter.getList().clear();
        if (response != null && response.Data != null && response.Data.size() != 0) {
            adapter.getList().addAll(response.Data);
        } else {
            footerView.findViewById(R.id.more_text).setVisibility(
                View.VISIBLE);
            ((TextView) footerView.findViewById(R.id.more_text))
                .setText(R.string.footerview_nomore);
        }
        adapter.notifyDataSetChanged();

        // Must come after the list has been updated, since the footer text depends on the final
        // item count.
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
        // Counts the footer, so the condition holds only when the footer is the last visible row
        // and scrolling has stopped.
        if (lastVisibleItem - 1 == adapter.getList().size() && scrollState == SCROLL_STATE_IDLE) {
            //等于的话，说明到底了
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Records the number of rows through the last visible one; onScrollStateChanged compares
        // this value with the item count.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_back) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public class HistoryLoadTask extends AsyncTask<Integer, Integer, String> {
        private int mode;


        @Override
        protected String doInBackground(Integer... params) {

            // mode is saved on the task so onPostExecute applies the result with the mode that
            // started the load.
            mode = params[0];
            String response = null;
            try {
                if (NetworkUtil.isNetworkAvailable()) {
                    JSONObject object = new JSONObject();
                    object.put("ActivityAction", "get_giving_water");
                    object.put("seller_id", userEntity.getSeller_id());
                    // The page number is sent as offset_id, starting at 1.
                    object.put("offset_id", params[1]);
                    String data = object.toString();
                    response = new HttpClient2().post(data, ApiConstants.REQUEST_URL, ApiConstants.SERVER_ADDRESS);
                } else {
                    // This runs on the background thread; whether showToast can be called there
                    // depends on SuperActivity.
                    showToast(R.string.data_error);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Exceptions thrown while applying the result are caught and printed, so a bad
                // response never crashes the screen.
                getData(mode, result);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header,
                              int itemPosition, long headerId, boolean currentlySticky) {

    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header,
                                      int itemPosition, long headerId) {

    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l,
                                            View header, int offset) {

    }


}
