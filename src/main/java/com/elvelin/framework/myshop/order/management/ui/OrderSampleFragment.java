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
import android.widget.AdapterView;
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

@SuppressLint("InflateParams")
public class OrderSampleFragment extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private String tag = getClass().getSimpleName();
    private PtrClassicFrameLayout mPtrFrame;
    private ListView mListView;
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

            // Each action reloads a different way: a full reset with a fresh user, a reload that
            // is skipped unless isInit was cleared, or a page-1 reload with a new order type.
            if (intent == null) {
                return;
            }

            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_ORDER_REFRESH")) {

                showProgressDialog(R.string.loading);
                // isInit is cleared so that the mode 0 call below is not skipped.
                isInit = false;
                userEntity = UserUtils.getUserEntity();
                loadListData(0);

            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_GET_CLOSEPAGE")) {

                if (!isInit) {
                    showProgressDialog(R.string.loading);
                }
                loadListData(0);

            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_ORDER_ORDER_TYPE")) {

                showProgressDialog(R.string.loading);
                order_type = intent.getStringExtra("order_type");
                isLoading = false;
                loadListData(1);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement IUserData, because onAttach casts it and runs before
        // this method.
        userEntity = iUserData.getUserData();

        // An orderType of 0 is sent as an empty order_type.
        int dataFilter = getArguments().getInt("orderType");
        order_type = dataFilter == 0 ? "" : String.valueOf(dataFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_refresh_order_manager, null);
        initView(view);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_ORDER_REFRESH");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_GET_CLOSEPAGE");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_ORDER_ORDER_TYPE");
        // This is registered per view and unregistered in onDestroyView, so the receiver lives
        // only while the view does.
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
        mListView.setOnItemClickListener(this);

        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });
        mListView.setFooterDividersEnabled(false);
        // The footer is added before setAdapter and is not selectable, so item positions past the
        // adapter count always belong to the footer.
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
     * Mode 0 loads once per isInit cycle, mode 1 clears the list and starts again at page 1, and
     * mode 2 appends the next page.
     */
    private void loadListData(final int mode) {// 0初始化，1下拉刷新，2加载更多
        // A repeated initial load is dropped once isInit is set, so only the refresh broadcast,
        // which clears isInit first, or a new view can force mode 0 again.
        if (isInit && mode == 0) {
            return;
        }
        isInit = true;

        // Only one request runs at a time; a pull that arrives mid-request is closed at once so
        // the refresh header does not stay open.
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
            // dataFrom is a 1-based page number, not a row offset. With 10 per page, 20 rows ask
            // for page 3, but 23 rows ask for page 4, skipping page 3 when the last page was
            // short.
            if (count % pageSize > 0) {
                dataFrom = 1 + 1 + count / pageSize;
            } else {
                dataFrom = 1 + count / pageSize;
            }
        }

        // isLoading is set before the request and only cleared in the response callback, so if
        // building the request throws, later loads stay blocked.
        isLoading = true;
        getOrderList(mode, dataFrom);

    }

    private void getOrderList(final int mode, int dataFrom) {
        try {
            JSONObject json = new JSONObject();
            json.put("seller_id", userEntity.getSeller_id());
            json.put("state", "0");
            json.put("order_no", "");
            json.put("dataFrom", dataFrom);
            json.put("dataLength", pageSize);
            json.put("order_type", order_type);

            final int seq = ++requestSeq;
            new AsyncHttpUtils().request2(json.toString(), ApiConstants.ORDER_MANAGER_ACTION, ApiConstants.ORDER_MANAGER_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int what, String json, Throwable ex) {
                    if (seq != requestSeq) return;
                    // The flag is cleared before parsing so that a failure in getData does not
                    // block later loads.
                    isLoading = false;
                    try {
                        if (ex != null) {
                            hideProgressDialog();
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
        hideProgressDialog();
        resetView();
        mPtrFrame.refreshComplete();

        OrderManagerDetailResponse response = JsonUtils.fromJson(json, OrderManagerDetailResponse.class);

        // Modes 0 and 1 replace the list and mode 2 appends, so a duplicate mode 2 request for the
        // same page would add the same rows twice.
        if (mode == 0 || mode == 1) {
            adapter.getList().clear();
        }

        // A null or unparsable response leaves the list as it is (already cleared for modes 0 and
        // 1) and still updates the footer and the empty view.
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
            // Once rows exist, the footer always shows the no-more text, whatever the size of the
            // last page. Scrolling to the end or tapping it still requests another page.
            getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
            getView().findViewById(R.id.emptyview).setVisibility(View.GONE);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String getDate(String time) {
        // This expects text holding a millisecond count inside parentheses. Without both
        // parentheses or a numeric inner part, substring or Long.valueOf throws.
        String date_str = time.substring(time.indexOf("(") + 1, time.indexOf(")"));
        long lt = Long.valueOf(date_str);
        Date date = new Date();
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date.setTime(lt);
        return simpleFormat.format(date);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer is one extra row, so the last visible position equals list size plus one only
        // when the footer is on screen.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getList().size() + 1) {
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
