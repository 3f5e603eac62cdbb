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

public class OrderSampleFragment5 extends BaseFragment implements AbsListView.OnScrollListener {

    private LinearLayout emptyview;
    private PtrClassicFrameLayout mPtrFrame;
    private ListView mListView;
    private boolean isLoading;
    private int lastVisibleItem;
    OrderManagerOrderAdapter adapter;
    UserEntity userEntity;
    IUserData iUserData;
    private String tag = this.getClass().getSimpleName();
    private int pageSize = 10;
    private boolean isInit = false;
    private String order_type;
    private int requestSeq;


    /**
     * 广播接受者
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_ORDER_REFRESH")) {
                isInit = false;
                OrderSampleFragment5.this.userEntity = UserUtils.getUserEntity();
                loadListData(0);
            } else if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_ORDER_ORDER_TYPE")) {
                // A new order type forces a full reload (type 1) so results for the old filter are
                // dropped.
                order_type = intent.getStringExtra("order_type");
                isLoading = false;
                loadListData(1);
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so iUserData is already set from the hosting activity,
        // which must implement IUserData.
        userEntity = iUserData.getUserData();
        int orderType = getArguments().getInt("orderType");
        // An orderType of 0 (also the default when the argument is absent) is sent as an empty
        // order_type filter.
        order_type= orderType==0?"":String.valueOf(orderType);
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_refresh_order_manager, null);
        initView(view);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_ORDER_REFRESH");
        filter.addAction("com.selberix.asdsellerapk.ACTION_ORDER_ORDER_TYPE");
        // Registered per view and paired with the unregister in onDestroyView, so it is only
        // active while views exist for loadListData to touch.
        getActivity().registerReceiver(receiver, filter);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            isInit = false;
            loadListData(0);
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(receiver);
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
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });
        mListView.setFooterDividersEnabled(false);
        // Non-selectable footer holding the load-more text and progress bar; its click asks for
        // the next page.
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
        // Type 0 is the first-time load and runs at most once per view until the refresh broadcast clears
        // isInit; types 1 (pull-to-refresh) and 2 (load more) always pass this gate.
        if (isInit && type== 0) return;
        isInit = true;
        // Only one request may be in flight; a second call just closes the pull header so it does
        // not spin forever.
        if (isLoading) {
            mPtrFrame.refreshComplete();
            return;
        }
        resetView();
        if (type == 0) this.getView().findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        // Pull-to-refresh empties the list at once, so stale rows vanish while page 1 is fetched.
        if (type == 1) {
            adapter.getList().clear();
            adapter.notifyDataSetChanged();
            this.getView().findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        }
        int dataFrom = 1;
        if (type == 2) {
            this.getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int size = adapter.getList().size();
            // Next page number for load-more, counting from 1: 20 loaded items ask for page 3,
            // while 25 items (a short last page) ask for page 4, so a partial page is skipped over
            // rather than fetched again.
            if (size % pageSize > 0) dataFrom = 2 + size / pageSize;
            else dataFrom = size / pageSize + 1;
        }
        isLoading = true;
        getOrderList(type, dataFrom);
    }

    private void getOrderList(final int type, int dataFrom) {
        try {
            JSONObject orderInfo = new JSONObject();
            orderInfo.put("seller_id", this.userEntity.getSeller_id());
            // This screen requests orders in state "4", filtered by order_type.
            orderInfo.put("state", "4");
            orderInfo.put("order_no", "");
            orderInfo.put("dataFrom", dataFrom);
            orderInfo.put("dataLength", pageSize);
            orderInfo.put("order_type",order_type);
            final int seq = ++requestSeq;
            AsyncHttpUtils utils = new AsyncHttpUtils();
            utils.request2(orderInfo.toString(), ApiConstants.ORDER_ACTION, ApiConstants.ORDER_URL, new AsyncHttpUtils.OnResponseListener() {
                @Override
                public void onResponse(int code, String response, Throwable error) {
                    if (seq != requestSeq) return;
                    // Cleared before parsing so a failed parse still lets the next request run.
                    isLoading = false;

                    try {
                        if (error != null) {
                            showToast(R.string.requesterror);
                            resetView();
                            mPtrFrame.refreshComplete();
                            return;
                        }
                        getData(type, response);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressLint("InflateParams")
    private void getData(final int requestType, String response) {
        this.resetView();
        this.mPtrFrame.refreshComplete();
        OrderManagerDetailResponse data = JsonUtils.fromJson(response, OrderManagerDetailResponse.class);
        // Types 0 and 1 replace the list, type 2 appends; an empty or unparsable response leaves
        // nothing added, so after a replace the empty view is shown.
        if (requestType == 0 || requestType == 1) adapter.getList().clear();
        if (null == data || null == data.Data || data.Data.size() == 0) {
        } else adapter.getList().addAll(data.Data);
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
        // Expects a value like "/Date(ms)/": takes the digits between the parentheses as epoch
        // milliseconds; a missing parenthesis or non-numeric text throws.
        String str = time.substring(time.indexOf("(") + 1, time.indexOf(")"));
        Long timeLong = Long.valueOf(str);
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date.setTime(timeLong);
        return format.format(date);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The list has one footer, so the last visible position equals item count + 1 only when
        // the footer is fully reached; that triggers load more.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getList().size() + 1)
            loadListData(2);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }


}
