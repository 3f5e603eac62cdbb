package com.elvelin.framework.myshop.order.management.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvelin.framework.base.IUserData;
import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.adapter.OrderManagerOrderAdapter;
import com.elvelin.framework.myshop.response.OrderManagerDetailResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.util.JsonUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 订单列表（state = 3）
 */
public class OrderSampleFragment4 extends BaseFragment implements AbsListView.OnScrollListener {
    /**
     * Class-name tag; nothing else in this class reads it.
     */
    private String tag = this.getClass().getSimpleName();


    private PtrClassicFrameLayout mPtrFrame;
    private ListView mListView;
    OrderManagerOrderAdapter adapter;

    /**
     * Exclusive end of the visible range, including the footer row; set in onScroll.
     */
    private int lastVisibleItem;
    private int pageSize = 10;//每页大小

    private boolean isInit;
    /**
     * Set just before a request is sent and cleared in the response callback, which keeps requests
     * to one at a time.
     */
    private boolean isLoading;//锁

    IUserData iUserData;

    private LinearLayout emptyview;

    UserEntity userEntity;
    private String order_type;
    private int requestSeq;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // iUserData is assigned in onAttach, which runs before onCreate.
        userEntity = iUserData.getUserData();
        int orderType = getArguments().getInt("orderType");
        // 0 or a missing "orderType" argument is sent as an empty order_type string.
        order_type = orderType == 0 ? "" : String.valueOf(orderType);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_list_refresh_order_manager, null);
        initView(rootview);

        //注册广播接受者
        IntentFilter refreshIntentFilter = new IntentFilter();
        refreshIntentFilter.addAction("com.selberix.asdsellerapk.ACTION_ORDER_REFRESH");
        refreshIntentFilter.addAction("com.selberix.asdsellerapk.ACTION_ORDER_ORDER_TYPE");

        // Matched by unregisterReceiver in onDestroyView.
        getActivity().registerReceiver(receiver, refreshIntentFilter);
        return rootview;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent)
                return;
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_ORDER_REFRESH")) {
                // Resetting isInit lets the following type-0 load pass its guard. The user is
                // re-read first.
                isInit = false;
                userEntity = UserUtils.getUser();
                loadListData(0);
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_ORDER_ORDER_TYPE")) {
                // The new filter, possibly null, applies to this reload from page 1 and to every
                // later request.
                order_type = intent.getStringExtra("order_type");
                isLoading = false;
                loadListData(1);
            }
        }
    };


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Initial load. Further type-0 calls are ignored until a refresh broadcast.
        loadListData(0);
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(receiver);
        // The next view gets a new, empty adapter, so its initial load must run again.
        isInit = false;
        super.onDestroyView();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the activity implements IUserData.
        iUserData = (IUserData) activity;
    }

    private void initView(View view) {
        emptyview = view.findViewById(R.id.emptyview);
        mPtrFrame = view.findViewById(R.id.swipe_refresh_widget);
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

        mListView = view.findViewById(android.R.id.list);

        mListView.setOnScrollListener(this);

        View footerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.footerview_new, null);
        // 点击加载更多
        footerView.findViewById(R.id.more_text).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadListData(2);
                    }
                });


        mListView.setFooterDividersEnabled(false);
        // The non-selectable footer makes the list count equal to rows + 1, which
        // onScrollStateChanged depends on.
        mListView.addFooterView(footerView, null, false);
        // The adapter keeps the userEntity passed here. Refresh broadcasts update only the
        // fragment field.
        adapter = new OrderManagerOrderAdapter(getActivity(), userEntity);
        mListView.setAdapter(adapter);
    }


    private void resetView() {
        getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    /**
     * 分页获取数据
     *
     * @param loadType 0:第一次加载、有保护，1：下拉刷新、2：加载更多
     */
    private void loadListData(final int loadType) {

        // Guards only the first load. Refresh and load-more skip this check.
        if (isInit && loadType == 0) {
            return;
        }
        isInit = true;

        // 如果正在加载.就刷新完成.不进行操作
        if (isLoading) {
            // Finishes a pull-refresh triggered during a pending request, so the header does not
            // hang.
            mPtrFrame.refreshComplete();
            return;
        }
        resetView();
        if (loadType == 0) {
            getView().findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        }

        if (loadType == 1) {
            // Old rows disappear immediately on refresh. getData clears them again for types 0 and
            // 1.
            adapter.getList().clear();// 清空原数据
            adapter.notifyDataSetChanged();
            getView().findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        }

        int pageIndex = 1;
        if (loadType == 2) {
            getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int totalNumber = adapter.getList().size();
            // With pageSize 10, 10 rows gives page 2, 15 rows gives page 3, and 0 rows gives page
            // 1.
            if (totalNumber % pageSize > 0) {
                pageIndex = 2 + totalNumber / pageSize;
            } else {
                pageIndex = 1 + totalNumber / pageSize;
            }
        }
        // Taken only after all early returns, right before the request.
        isLoading = true;
        getOrderList(loadType, pageIndex);
    }

    private void getOrderList(final int loadType, int pageIndex) {
        try {

            JSONObject obj = new JSONObject();
            obj.put("seller_id", userEntity.getSeller_id());
            // This fragment always asks for state "3".
            obj.put("state", "3");
            obj.put("order_no", "");
            // dataFrom carries the 1-based page number.
            obj.put("dataFrom", pageIndex);
            obj.put("dataLength", pageSize);
            obj.put("order_type", order_type);

            final int seq = ++requestSeq;
            AsyncHttpUtils.OnResponseListener listener = new AsyncHttpUtils.OnResponseListener() {

                @Override
                public void onResponse(int responseCode, String resultJson, Throwable error) {
                    if (seq != requestSeq) return;

                    // Cleared before getData, so a thrown exception there does not keep the lock
                    // held.
                    isLoading = false;

                    try {
                        if (error != null) {
                            showToast(R.string.requesterror);
                            resetView();
                            mPtrFrame.refreshComplete();
                            return;
                        }
                        getData(loadType, resultJson);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            new AsyncHttpUtils().request2(obj.toString(),
                    ApiConstants.ORDER_LIST_ACTION,
                    ApiConstants.ORDER_LIST_METHOD,
                    listener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InflateParams")
    private void getData(int loadType, String resultJson) {

        // Runs for every response, successful or not, hiding all progress views and ending the
        // refresh.
        resetView();

        // 刷新结束
        mPtrFrame.refreshComplete();

        OrderManagerDetailResponse response = JsonUtils.fromJson(resultJson,
                OrderManagerDetailResponse.class);

        // Types 0 and 1 replace the rows; type 2 appends.
        if (loadType == 0 || loadType == 1) {
            adapter.getList().clear();// 清空原数据
        }

        // A null, bad or empty response adds no rows.
        if (response != null && response.Data != null && response.Data.size() != 0) {
            adapter.getList().addAll(response.Data);
        }

        adapter.notifyDataSetChanged();
        resetListView();
    }

    private void resetListView() {
        // With no rows, emptyview is shown and the footer text hidden. With rows, the footer shows
        // the "no more" text.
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
    private String getDate(String ms) {
        // Parses the digits inside the parentheses as epoch milliseconds. It throws when a bracket
        // or the number is missing.
        long tt = Long
                .valueOf(ms.substring(ms.indexOf("(") + 1, ms.indexOf(")")));

        Date date = new Date();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date.setTime(tt);
        return fmt.format(date);

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Triggers load-more only when the list is idle with the footer, at position size+1,
        // visible.
        if (scrollState == SCROLL_STATE_IDLE
                && lastVisibleItem == adapter.getList().size() + 1) {
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }


}
