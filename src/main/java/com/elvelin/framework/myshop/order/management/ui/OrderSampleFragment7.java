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

/**
 * Lists orders queried with state "6" for the current seller, 10 per page. It has pull-to-refresh,
 * a "more" footer and auto-paging on scroll. It reloads whenever the order-refresh broadcast
 * arrives.
 */
public class OrderSampleFragment7 extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private String tag = getClass().getSimpleName();
    private ListView mListView;
    private PtrClassicFrameLayout mPtrFrame;
    private LinearLayout emptyview;
    private OrderListTask task;
    private OrderManagerOrderAdapter adapter;
    private int lastVisibleItem;
    /**
     * Sent as dataLength and used to turn the loaded row count into the next page number. Changing
     * it shifts every page boundary.
     */
    private int pageSize = 10;
    UserEntity userEntity;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (getUserVisibleHint()) loadListData(0);
    }

    /**
     * Assigned in onAttach, which the fragment lifecycle runs before onCreate. So onCreate can
     * read it. The host Activity must implement IUserData or the cast in onAttach throws.
     */
    IUserData iUserData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter built in initView captures this entity, so it must be set before
        // onCreateView runs.
        userEntity = iUserData.getUserData();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            // Replaces the user with the stored one before reloading. This lets a broadcast after
            // a user change query with the new seller_id.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_ORDER_REFRESH")) {
                userEntity = UserUtils.getUserEntity();
                // Mode 0 shows the centre progress bar and clears the list when the reply arrives.
                loadListData(0);
            }
        }
    };
    /**
     * Stays null until onCreateView. setUserVisibleHint can be called before that, and it uses
     * this to avoid touching mPtrFrame before it exists.
     */
    View view = null;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_list_refresh_order_manager, null);
        initView(view);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_ORDER_REFRESH");
        // Registered here and unregistered in onDestroyView, so the pairing follows the view's
        // lifetime rather than the fragment's. Moving either side alone breaks the balance.
        getActivity().registerReceiver(receiver, filter);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (view != null) {
                // Each time the page becomes visible, the refresh animation runs, which triggers
                // onRefreshBegin and so loadListData(1).
                mPtrFrame.autoRefresh();
            }
        }
    }


    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(receiver);
        view = null;
        super.onDestroyView();
    }

    private void initView(View view) {

        emptyview = (LinearLayout) view.findViewById(R.id.emptyview);
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Mode 1: the refresh header itself is the indicator, so no progress bar is shown.
                loadListData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        mPtrFrame.disableWhenHorizontalMove(true);


        mListView = (ListView) view.findViewById(android.R.id.list);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new,
                null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });
        mListView.setFooterDividersEnabled(false);
        // Added as a non-selectable footer. The ListView then has one more row than the adapter,
        // which onScrollStateChanged relies on.
        mListView.addFooterView(footerView, null, false);


        adapter = new OrderManagerOrderAdapter(getActivity(), userEntity);
        mListView.setAdapter(adapter);
    }

    private void resetView() {
        getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    // mode: 0 = initial load, 1 = pull to refresh, 2 = load more
    private void loadListData(int mode) {
        if (task != null) {
            if (mode != 1) {
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }
        resetView();
        if (mode == 0) {
            getView().findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        }
        int dataFrom = 1;
        if (mode == 2) {
            getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            // The page number is 1-based and derived from the rows already shown. With 20 rows, 20
            // % 10 == 0, so the request is for page 3. With 25 rows, 25 / 10 + 2 gives page 4.
            int currentSize = adapter.getList().size();
            if ((currentSize % pageSize) > 0) {
                dataFrom = currentSize / pageSize + 2;
            } else {
                dataFrom = currentSize / pageSize + 1;
            }
        }
        task = new OrderListTask();
        task.execute(new Integer[]{mode, dataFrom});
    }

    /**
     * Raw AsyncTask. params are {mode, dataFrom}. It yields the response string, or null when
     * offline or on any request error.
     */
    public class OrderListTask extends AsyncTask {
        private int mode;

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchPage((Integer[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showData((String) result);
        }

        protected void showData(String str) {
            try {
                if (str == null) {
                    showToast("加载失败");
                    // Keeps the current list: an append of nothing.
                    mode = 2;
                }
                getData(mode, str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected String fetchPage(Integer... params) {

            // Kept in a field so onPostExecute, run later on the main thread, knows which mode
            // produced the reply.
            mode = params[0];
            String response = null;
            try {
                boolean isWifi = NetworkUtil.isWifiConnected();
                boolean isMobile = NetworkUtil.isMobileConnected();
                if (!isWifi && !isMobile) {
                    // 显示吐司
                    showToast("亲，没网络哦");
                    // A null result keeps the current list.
                    return null;
                }
                JSONObject object = new JSONObject();
                object.put("seller_id", userEntity.getSeller_id());
                object.put("state", "6");
                object.put("order_no", "");
                object.put("dataFrom", params[1]);
                object.put("dataLength", pageSize);
                String json = object.toString();
                response = new HttpClient2().post(json, ApiConstants.ORDER_LIST_ACTION, ApiConstants.API_URL);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

    }

    @SuppressLint("InflateParams")
    private void getData(int mode, String json) {
        resetView();
        // Every reply closes the refresh header, whatever the mode.
        mPtrFrame.refreshComplete();
        OrderManagerDetailResponse orderBean = JsonUtils.parseObject(json, OrderManagerDetailResponse.class);
        // Initial load and refresh replace the list. Load-more (mode 2) appends.
        if (mode == 0 || mode == 1) {
            adapter.getList().clear();
        }
        // A null, unparsable or empty reply adds nothing but still runs resetListView, so the
        // empty view can appear.
        if (orderBean != null && orderBean.Data != null && orderBean.Data.size() != 0) {
            adapter.getList().addAll(orderBean.Data);
        }
        adapter.notifyDataSetChanged();
        resetListView();
    }

    private void resetListView() {
        // With rows present, the footer always shows the "no more" text after each load, even when
        // a full page came back.
        if (adapter.getList().size() == 0) {
            getView().findViewById(R.id.more_text).setVisibility(View.GONE);

            getView().findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
            getView().findViewById(R.id.emptyview).setVisibility(View.GONE);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String getDate(String data) {
        // Takes the number between the first "(" and ")" as epoch milliseconds. Input without both
        // brackets, or with a non-numeric body, throws.
        int start = data.indexOf("(");
        int end = data.indexOf(")");
        long longNum = Long.valueOf(data.substring(start + 1, end));
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date.setTime(longNum);
        return sdf.format(date);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer makes the row count size + 1. With 10 orders, idle scrolling shows the last
        // row when first + visible == 11, and that triggers load-more.
        if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem == adapter.getList().size() + 1) {
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Index one past the last visible row, counting the footer.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host Activity does not implement IUserData.
        iUserData = (IUserData) activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
