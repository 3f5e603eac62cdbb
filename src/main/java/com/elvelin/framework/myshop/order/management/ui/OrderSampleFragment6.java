package com.elvelin.framework.myshop.order.management.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.base.IUserData;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.adapter.OrderManagerOrderAdapter;
import com.elvelin.framework.myshop.response.OrderManagerDetailResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class OrderSampleFragment6 extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private LinearLayout emptyview;
    private PtrClassicFrameLayout mPtrFrame;
    private ListView mListView;
    private OrderListTask task;
    private int lastVisibleItem;
    private OrderManagerOrderAdapter adapter;
    UserEntity userEntity;
    IUserData iUserData;
    private String tag = this.getClass().getSimpleName();
    private int pageSize = 10;

    /**
     * 广播接受者
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_ORDER_REFRESH")) {
                // Re-reads the user so the next request uses the current seller_id.
                OrderSampleFragment6.this.userEntity = UserUtils.getUserEntity();
                loadListData(0);
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userEntity = iUserData.getUserData();
    }

    View view = null;

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_list_refresh_order_manager, null);
        initView(view);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_ORDER_REFRESH");
        getActivity().registerReceiver(receiver, filter);
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads lazily only when the tab becomes visible after its view exists; autoRefresh runs
        // onRefreshBegin, which loads page 1 as type 1.
        if (isVisibleToUser) { // fragment可见       执行懒加载
            if (view != null) {
                mPtrFrame.autoRefresh();
            }
        }
    }

    /**
     * Starts the first load here when the tab is already visible; later loads come from setUserVisibleHint.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (getUserVisibleHint()) loadListData(0);
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(receiver);
        view = null;
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.iUserData = (IUserData) activity;
    }

    private void initView(View view) {
        this.emptyview = (LinearLayout) view.findViewById(R.id.emptyview);
        this.mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
        this.mPtrFrame.setLastUpdateTimeRelateObject(this);
        this.mPtrFrame.setPtrHandler(new PtrHandler() {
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
        this.mListView = (ListView) view.findViewById(android.R.id.list);
        this.mListView.setOnScrollListener(this);
        this.mListView.setOnItemClickListener(this);
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });
        mListView.setFooterDividersEnabled(false);
        mListView.addFooterView(footerView, null, false);
        adapter = new OrderManagerOrderAdapter(getActivity(), userEntity);
        mListView.setAdapter(adapter);
    }

    private void resetView() {
        this.getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        this.getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        this.getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    private void loadListData(final int type) {
        // A newer request cancels the running one; for pull-to-refresh (type 1) the header is left
        // spinning because this call belongs to it.
        if (this.task != null) {
            if (type != 1) mPtrFrame.refreshComplete();
            this.task.cancel(true);
        }
        resetView();
        if (type == 0) this.getView().findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        int dataFrom = 1;
        if (type == 2) {
            this.getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int size = adapter.getList().size();
            // Page to fetch next, counting from 1: 20 items ask for page 3 and 25 items for page
            // 4, the same rule as the load-more path elsewhere.
            if (size % pageSize > 0) dataFrom = size / pageSize + 2;
            else dataFrom = size / pageSize + 1;
        }
        this.task = new OrderListTask();
        task.execute(new Integer[]{type, dataFrom});
    }

    @SuppressLint("InflateParams")
    private void getData(final int requestType, String response) {
        this.resetView();
        this.mPtrFrame.refreshComplete();
        OrderManagerDetailResponse data = JsonUtils.fromJson(response, OrderManagerDetailResponse.class);
        // Types 0 and 1 replace the list, type 2 appends; no data after a replace leaves the list
        // empty and shows the empty view.
        if (requestType == 0 || requestType == 1) adapter.getList().clear();
        if (null == data || null == data.Data || data.Data.size() == 0) {
        } else {
            adapter.getList().addAll(data.Data);
        }
        adapter.notifyDataSetChanged();
        resetListView();
    }

    private void resetListView() {
        if (adapter.getList().size() == 0) {
            this.getView().findViewById(R.id.more_text).setVisibility(View.GONE);
            this.getView().findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
        } else {
            this.getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) this.getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
            this.getView().findViewById(R.id.emptyview).setVisibility(View.GONE);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String getDate(String time) {
        // Expects "(ms)" wrapped in text; throws if a parenthesis is missing or the inner text is
        // not a number.
        String str = time.substring(time.indexOf("(") + 1, time.indexOf(")"));
        Long timeLong = Long.valueOf(str);
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date.setTime(timeLong);
        return format.format(date);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Position equals item count + 1 only when the single footer row is on screen, which
        // starts load more.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getList().size() + 1)
            loadListData(2);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Runs the order query off the main thread; params are {type, dataFrom}, and the result is
     * applied on the main thread in onPostExecute.
     */
    public class OrderListTask extends AsyncTask {
        private int requestType;

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchOrders((Integer[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((String) o);
        }

        protected void handleResult(String response) {
            try {
                if (response == null) {
                    showToast("加载失败");
                    // Keeps the current list: an append of nothing.
                    requestType = 2;
                }
                getData(requestType, response);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        protected String fetchOrders(Integer... params) {
            // Stored so that onPostExecute knows whether to replace or append.
            requestType = params[0];
            String result = null;
            try {
                boolean isWifi = NetworkUtil.isWifi();
                boolean isGPRS = NetworkUtil.isGPRS();
                // With neither Wi-Fi nor mobile data, no request is made and a null result keeps the
                // current list.
                if (!isWifi && !isGPRS) {
                    showToast("亲，没网络哦");
                } else {
                    JSONObject orderInfo = new JSONObject();
                    orderInfo.put("seller_id", userEntity.getSeller_id());
                    // This tab requests orders in state "5" and sends no order_type filter.
                    orderInfo.put("state", "5");
                    orderInfo.put("order_no", "");
                    orderInfo.put("dataFrom", params[1]);
                    orderInfo.put("dataLength", pageSize);
                    String json = orderInfo.toString();
                    result = new HttpClient2().request(json, ApiConstants.ORDER_ACTION, ApiConstants.ORDER_URL);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }
    }
}
