package com.elvelin.framework.income.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.base.IUserData;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.income.adapter.MyIncomeAllAdapter;
import com.elvelin.framework.income.response.MyIncomeAllResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.order.management.ui.OrderManagerDetailActivity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Fragment showing the income totals of the host's user plus a paged, sticky-header list of
 * income records, loaded through MyIncomeAllFetchTask.
 */
public class MyIncomeAllFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderChangedListener, StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {

    private SwipeRefreshLayout mSwipeRefreshWidget;
    private StickyListHeadersListView stickyList;
    private View footerView;
    private MyIncomeAllAdapter adapter;
    /**
     * One past the last visible row index, set in onScroll; it counts the footer row as well as
     * the data rows.
     */
    private int lastVisibleItem;
    /**
     * The single in-flight request; a new load cancels it before starting another.
     */
    private MyIncomeAllFetchTask task;
    private TextView mYSTitle, mYSCon, mYSNewTitle, mYSNewCon, mYingShou, mAvailable_YS, mNotsettled_YS, mSettled_YS, mUsed_YS;
    private String YSobj;
    UserEntity userEntity = new UserEntity();

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_ysweath, null);
        initView(view);
        // Runs after initView, so its item listener replaces the one initView set to this
        // fragment.
        addListener();
        return view;
    }

    private void initView(View view) {
        // The totals are read once from the host's user; they are not refreshed by pull to
        // refresh.
        userEntity = ((IUserData) getActivity()).getUserData();
        mYSTitle = (TextView) view.findViewById(R.id.ystitile);
        mYSTitle.setText(R.string.allys);
        mYSCon = (TextView) view.findViewById(R.id.yscontent);
        mYSCon.setText("￥" + NetworkUtil.formatMoney(userEntity.getAllIncome(), 2) + "元");

        mYSNewTitle = (TextView) view.findViewById(R.id.ysnewtitile);
        mYSNewTitle.setText(R.string.allnewys);
        mYSNewCon = (TextView) view.findViewById(R.id.ysnewcontent);
        mYSNewCon.setText("+￥" + NetworkUtil.formatMoney(userEntity.getLast_earn(), 2) + "元");
        mYingShou = (TextView) view.findViewById(R.id.yingshou);
        mAvailable_YS = (TextView) view.findViewById(R.id.Available_YS);
        mNotsettled_YS = (TextView) view.findViewById(R.id.Notsettled_YS);
        mSettled_YS = (TextView) view.findViewById(R.id.Settled_YS);
        mUsed_YS = (TextView) view.findViewById(R.id.Used_YS);
        mYingShou.setText("￥" + NetworkUtil.formatMoney(userEntity.getAllIncome(), 2));
        mAvailable_YS.setText("￥" + NetworkUtil.formatMoney(userEntity.getUsableIncome(), 2));
        mSettled_YS.setText("￥" + NetworkUtil.formatMoney(userEntity.getLast_earn(), 2));

        mSwipeRefreshWidget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        mSwipeRefreshWidget.setColorScheme(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mSwipeRefreshWidget.setOnRefreshListener(this);

        stickyList = (StickyListHeadersListView) view.findViewById(R.id.list);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });
        // The footer cannot be selected, so item clicks only come from data rows; tapping its text
        // requests the next page.
        stickyList.addFooterView(footerView, null, false);
        stickyList.setOnItemClickListener(this);
        stickyList.setOnHeaderClickListener(this);
        stickyList.setOnStickyHeaderChangedListener(this);
        stickyList.setOnStickyHeaderOffsetChangedListener(this);
        stickyList.setOnScrollListener(this);
        stickyList.setDrawingListUnderStickyHeader(true);
        stickyList.setAreHeadersSticky(true);
        adapter = new MyIncomeAllAdapter(getActivity());
        stickyList.setAdapter(adapter);
        // The first page is requested as soon as the views exist, with a progress dialog.
        loadListData(0);
    }

    private void resetView() {
        footerView.findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        footerView.findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    // mode: 0 = first load, 1 = pull to refresh, 2 = load next page
    private void loadListData(int mode) {
        // Only one request may run: the older one is cancelled so its result does not mix into the
        // list.
        if (this.task != null) {
            if (mode != 1) mSwipeRefreshWidget.setRefreshing(false);
            this.task.cancel(true);
        }
        resetView();
        if (mode == 0) showProgressDialog(R.string.loading);
        if (mode == 1) mSwipeRefreshWidget.setRefreshing(true);
        int offset_id = 1;
        if (mode == 2) {
            footerView.findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int count = adapter.getList().size();
            // Pages are 1-based and hold pageSize rows; a partly filled last page moves the
            // request one page further. With pageSize 10: 20 rows ask for page 3, 25 rows ask for
            // page 4, 0 rows ask for page 1.
            offset_id = count % pageSize > 0 ? (count / pageSize) + 2 : (count / pageSize) + 1;
        }
        task = new MyIncomeAllFetchTask();
        // The mode travels with the request so the result handler knows whether to clear the list
        // or append to it.
        task.execute(new Integer[]{mode, offset_id});
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void addListener() {

        stickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {//listview 点击触发事件
            @Override
            public void onItemClick(AdapterView<?> adapterView,View view, int i, long l) {
                // Position i indexes the adapter list directly; the footer cannot reach here
                // because it is not selectable.
                String order_no=adapter.getList().get(i).order_no;
                if(!TextUtils.isEmpty(order_no)){
                    Intent intent=new Intent(getActivity(), OrderManagerDetailActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("UserEntity",userEntity);
                    bundle.putString("order_state",adapter.getList().get(i).statetxt);
                    bundle.putString("order_no",order_no);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Runs on the main thread with the raw response, which is null when there was no network or
     * the request threw.
     */
    private void getData(int requestMode, String result) {
        hideProgressDialog();
        resetView();
        if (requestMode == 1) mSwipeRefreshWidget.setRefreshing(false);
        MyIncomeAllResponse response = JsonUtils.fromJson(result, MyIncomeAllResponse.class);
        // A first load or refresh that got a reply replaces the list; a next-page load appends to it.
        if ((requestMode == 0 || requestMode == 1) && result != null) adapter.getList().clear();
        // An empty or unparsable reply shows "no more" in the footer; the list cleared above stays
        // empty.
        if (response == null || response.Data == null || response.Data.size() == 0) {
            footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        } else {
            adapter.getList().addAll(response.Data);
        }
        adapter.notifyDataSetChanged();
        // The footer text is set again from the final list size, overriding the text above when
        // the list is empty.
        resetListView();
    }

    private void resetListView() {
        // An empty list shows the no-income text; fewer than 10 rows means one short page, so no
        // further page is offered.
        if (adapter.getList().size() == 0) {
            footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.noshouru);
        } else if (adapter.getList().size() < 10) {
            footerView.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) footerView.findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        }
    }

    private int pageSize=10;
    @Override
    public void onRefresh() {
        loadListData(1);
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires once scrolling stops with the footer as the last visible row, which is the list
        // size plus one.
        if (lastVisibleItem - 1 == adapter.getList().size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            loadListData(2);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    public class MyIncomeAllFetchTask extends AsyncTask {
        private int requestMode;

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchRevenue((Integer[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((String) o);
        }

        protected String fetchRevenue(Integer... params) {
            String result = null;
            // Stored on the task because onPostExecute only receives the result string.
            requestMode = params[0];
            try {
                // Without a connection no request is sent; a message goes to the application
                // handler and null is returned.
                if (NetworkUtil.isNetworkConnected()) {
                        JSONObject jo = new JSONObject();
                        jo.put("sellerAction", "get_revenue_detail");
                        jo.put("seller_id", userEntity.getSeller_id());
                        jo.put("offset_id", params[1]);
                    String jsonStr = jo.toString();
                    result = new HttpClient2().post(jsonStr, ApiConstants.SELLER_URL, ApiConstants.BASE_URL);
                    // HttpClient2 catches a failed request and returns null.
                    if (result == null) MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.networkerr).sendToTarget();
                } else {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.networkerr).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
                MaisidiApplication.getInstance().handler.obtainMessage(0, R.string.networkerr).sendToTarget();
            }
            return result;
        }

        protected void handleResult(String result) {
            try {
                // Failures while applying the result are only logged, so the views keep their
                // current state.
                getData(requestMode, result);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
