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

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.base.IUserData;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.adapter.OrderManagerOrderAdapter;
import com.elvelin.framework.myshop.response.OrderManagerDetailResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class OrderSampleFragment2 extends BaseFragment implements AbsListView.OnScrollListener {
    private String tag = getClass().getSimpleName();
    private PtrClassicFrameLayout mPtrFrame;
    private ListView mListView;
    private View footerView;
    private LinearLayout emptyview;
    OrderManagerOrderAdapter adapter;
    private boolean isInit;
    private boolean isLoading;
    private int pageSize = 10;
    private String order_type;
    private int requestSeq;
    private int lastVisibleItem;
    UserEntity userEntity;
    IUserData iUserData;

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }

            // Only two actions are handled here. A refresh clears isInit and reloads the user, and
            // an order type change reloads from page 1.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_ORDER_REFRESH")) {
                isInit = false;
                userEntity = UserUtils.getUserEntity();
                loadListData(0);
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_ORDER_ORDER_TYPE")) {
                order_type = intent.getStringExtra("order_type");
                isLoading = false;
                loadListData(1);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // iUserData is set in onAttach, which runs before onCreate, so the host must implement
        // IUserData.
        userEntity = iUserData.getUserData();

        int dataFilter = getArguments().getInt("orderType");
        order_type = dataFilter == 0 ? "" : String.valueOf(dataFilter);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_refresh_order_manager, null);
        initView(view);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_ORDER_REFRESH");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_ORDER_ORDER_TYPE");
        // This is paired with the unregister in onDestroyView, so a view rebuilt later registers
        // again.
        getActivity().registerReceiver(receiver, intentFilter);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        loadListData(0);
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(receiver);
        isInit = false;
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        iUserData = (IUserData) activity;
    }

    private void initView(View view) {
        emptyview = (LinearLayout) view.findViewById(R.id.emptyview);
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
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

        mListView = (ListView) view.findViewById(android.R.id.list);
        mListView.setOnScrollListener(this);

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });
        mListView.setFooterDividersEnabled(false);
        // The footer is added before setAdapter and cannot be selected, so positions past the
        // adapter count belong to the footer.
        mListView.addFooterView(footerView, null, false);

        adapter = new OrderManagerOrderAdapter(getActivity(), userEntity);
        mListView.setAdapter(adapter);
    }

    private void resetView() {
        getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    /**
     * Mode 0 loads once per isInit cycle, mode 1 clears and reloads page 1, and mode 2 appends the
     * next page.
     */
    private void loadListData(final int mode) {// 0初始化，1下拉刷新，2加载更多
        // A mode 0 call does nothing once isInit is set, except after the refresh broadcast or a
        // destroyed view clears it.
        if (isInit && mode == 0) {
            return;
        }

        isInit = true;

        // A request is already running, so a pull-to-refresh is closed at once rather than left
        // waiting.
        if (isLoading) {
            mPtrFrame.refreshComplete();
            return;
        }

        resetView();

        if (mode == 0) {
            getView().findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        }

        if (mode == 1) {
            adapter.getList().clear();
            adapter.notifyDataSetChanged();
            getView().findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        }

        int dataFrom = 1;
        if (mode == 2) {
            getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int count = adapter.getList().size();
            // dataFrom is a 1-based page number. With 10 per page, 20 rows ask for page 3 and 23
            // rows ask for page 4.
            if (count % pageSize > 0) {
                dataFrom = 1 + 1 + count / pageSize;
            } else {
                dataFrom = 1 + count / pageSize;
            }
        }

        // This flag is cleared only in the response callback, so an exception while building the
        // request leaves loading blocked.
        isLoading = true;
        getOrderList(mode, dataFrom);

    }

    private void getOrderList(final int mode, int dataFrom) {
        try {
            JSONObject json = new JSONObject();
            json.put("seller_id", userEntity.getSeller_id());
            // This list asks for state "1", while the other fragment uses "0". Everything else in
            // the request matches.
            json.put("state", "1");
            json.put("order_no", "");
            json.put("dataFrom", dataFrom);
            json.put("dataLength", pageSize);
            json.put("order_type", order_type);

            final int seq = ++requestSeq;
            new AsyncHttpUtils().request2(json.toString(), ApiConstants.ORDER_MANAGER_ACTION, ApiConstants.ORDER_MANAGER_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int what, String json, Throwable ex) {
                    if (seq != requestSeq) return;
                    // The flag is cleared before parsing so that an error in getData does not stop
                    // later loads.
                    isLoading = false;
                    try {
                        if (ex != null) {
                            showToast(R.string.requesterror);
                            resetView();
                            mPtrFrame.refreshComplete();
                            return;
                        }
                        getData(mode, json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InflateParams")
    private void getData(final int mode, String json) {
        resetView();
        mPtrFrame.refreshComplete();

        OrderManagerDetailResponse response = JsonUtils.fromJson(json, OrderManagerDetailResponse.class);

        // Modes 0 and 1 replace the rows and mode 2 appends. A null response still updates the
        // footer and the empty view.
        if (mode == 0 || mode == 1) {
            adapter.getList().clear();
        }

        if (response != null) {
            if (response.Data == null || response.Data.size() == 0) {
                // nothing to add
            } else {
                adapter.getList().addAll(response.Data);
            }
        }

        adapter.notifyDataSetChanged();
        resetListView();
    }

    private void resetListView() {
        if (adapter.getList().size() == 0) {
            getView().findViewById(R.id.more_text).setVisibility(View.GONE);
            getView().findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
        } else {
            // With any rows present, the footer shows the no-more text whatever size the last page
            // had.
            getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
            getView().findViewById(R.id.emptyview).setVisibility(View.GONE);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String getDate(String time) {
        // This needs a numeric millisecond value between parentheses, or it throws.
        String date_str = time.substring(time.indexOf("(") + 1, time.indexOf(")"));
        long lt = Long.valueOf(date_str);
        Date date = new Date();
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date.setTime(lt);
        return simpleFormat.format(date);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer counts as one row, so list size plus one means the footer is visible.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getList().size() + 1) {
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }
}
