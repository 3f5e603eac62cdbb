package com.elvelin.framework.myshop.customer.management.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.elvelin.framework.myshop.adapter.CustomerManagerRankAdapter;
import com.elvelin.framework.myshop.entity.CustomerManagerEntity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * CRM模块
 */
public class CustomerManagerRankFragment extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private PtrClassicFrameLayout mPtrFrame;
    ListView listView;
    CustomerManagerRankAdapter customerManagerRankAdapter;
    private int lastVisibleItem;
    private int pageSize = 10;
    /**
     * Listens for the broadcast sent after a remark is saved. It reloads as a pull-refresh (type
     * 1), which clears the list and fetches page 1 again.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            // getAction() could be null on a bare intent; only this one action is registered, so
            // it is compared directly.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_REMARK_SUCCESS"))
                loadListData(1);
        }
    };
    RankListTask customerManagerTask;
    IUserData iUserData;
    UserEntity userEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // iUserData is set in onAttach, which runs before onCreate, so the host activity must
        // implement IUserData.
        userEntity = iUserData.getUserData();
    }

    /**
     * 创建视图并返回
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = null;
        try {
            contentView = inflater.inflate(R.layout.customer_manager_fragment_sub, null);
            initView(contentView);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.selberix.asdsellerapk.ACTION_REMARK_SUCCESS");
            // The receiver is registered against the host activity each time the view is created.
            getActivity().registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    /**
     * 触发刷新
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The first load (type 0) shows the full-screen progress bar instead of the pull header.
        loadListData(0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        iUserData = (IUserData) activity;
    }

    /**
     * 初始化控件
     */
    @SuppressLint("InflateParams")
    private void initView(View contentView) {
        mPtrFrame = (PtrClassicFrameLayout) contentView.findViewById(R.id.swipe_refresh_widget);
        // Ties the "last updated" time shown by the pull header to this fragment.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadListData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

        });
        mPtrFrame.disableWhenHorizontalMove(true);
        listView = (ListView) contentView.findViewById(android.R.id.list);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
        view.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });
        listView.setFooterDividersEnabled(false);
        // The footer is not selectable. As the last row it makes the row count one more than the
        // list size, which the scroll check relies on.
        listView.addFooterView(view, null, false);
        customerManagerRankAdapter = new CustomerManagerRankAdapter(getActivity());
        listView.setAdapter(customerManagerRankAdapter);
    }

    /**
     * 重置视图
     */
    private void resetView() {
        getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    /**
     * 加载数据
     *
     * @param requestType 0 首次加载，1 下拉刷新，2 加载更多
     */
    private void loadListData(int requestType) {
        // Only one load runs at a time. A new request cancels the running task. The pull header is
        // closed unless this request is itself a pull-refresh, which keeps its header open until
        // the result arrives.
        if (customerManagerTask != null) {
            if (requestType != 1)
                mPtrFrame.refreshComplete();
            customerManagerTask.cancel(true);
        }
        // Both progress bars and the "more" text are hidden first. Then only the indicator for
        // this request type is shown.
        resetView();
        if (requestType == 0) {
            getView().findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        }
        // Types 0 and 1 always fetch page 1. Only "load more" computes a later page.
        int page = 1;
        if (requestType == 2) {
            getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int pageTotal = customerManagerRankAdapter.getList().size();
            // With pageSize 10, 20 items gives page 3 (20/10+1). 15 items gives 15/10+2 = 3 as
            // well.
            if (pageTotal % pageSize > 0) { // 如果本地数据不是一页的倍数，需要再加一页
                page = pageTotal / pageSize + 2;
            } else {
                page = pageTotal / pageSize + 1;
            }
        }
        customerManagerTask = new RankListTask();
        // The arguments are the request type and the page number. The task reads them as params[0]
        // and params[1].
        customerManagerTask.execute(requestType, page);
    }

    /**
     * 加载第几页的数据
     */
    private void getData(int requestType, String result) {
        resetView();
        // Closes the pull header only for pull-refresh. For the other types it was closed in
        // loadListData.
        if (requestType == 1)
            mPtrFrame.refreshComplete();
        try {
            ArrayList<CustomerManagerEntity> customerManagerList = new ArrayList<>();
            // A null result (no network or a failed request) throws here and is caught below,
            // leaving the list unchanged.
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("Message") && jsonObject.getString("Message").equals("成功")) {
                String list = jsonObject.getString("Data");
                JSONArray jsonArray = new JSONArray(list);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    CustomerManagerEntity customerManagerEntity = new CustomerManagerEntity();
                    // The remark starts empty and is then replaced by the server's "note" field.
                    // Any missing key throws and drops the whole page.
                    customerManagerEntity.setRemark("");
                    customerManagerEntity.setSeller_id(userEntity.getSeller_id());
                    customerManagerEntity.setHead_icoUrl(jsonObject1.getString("head_ico"));
                    customerManagerEntity.setOrder_amount(jsonObject1.getString("order_amount"));
                    customerManagerEntity.setOrder_count(jsonObject1.getString("order_count"));
                    customerManagerEntity.setTelephone(jsonObject1.getString("mobile"));
                    customerManagerEntity.setTrue_name(jsonObject1.getString("username"));
                    customerManagerEntity.setUser_id(jsonObject1.getString("id"));
                    customerManagerEntity.setZorder_profits(jsonObject1.getString("zorder_profits"));
                    customerManagerEntity.setRemark(jsonObject1.getString("note"));
                    String province = (jsonObject1.getString("province"));
                    String city = (jsonObject1.getString("city"));
                    String area = (jsonObject1.getString("area"));
                    String address = (jsonObject1.getString("address"));
                    // A city of "null" or empty is left out of the joined address. Province, area
                    // and street are joined as they are.
                    if (TextUtils.isEmpty(city) || "".equals(city) || "null".equals(city))
                        city = "";
                    address = province + city + area + address;
                    // When the province is missing, empty or "null", the address shows "无"
                    // whatever the other parts hold.
                    if (TextUtils.isEmpty(province) || "".equals(province) || "null".equals(province))
                        address = "无";
                    customerManagerEntity.setContact_addr(address);
                    customerManagerList.add(customerManagerEntity);
                }
                // First load and refresh replace the list, and "load more" appends to it. The list
                // is cleared only after the page has parsed successfully.
                if (requestType == 0 || requestType == 1) {
                    customerManagerRankAdapter.getList().clear();
                }
                // An empty page switches the footer text to "no more". A page with customers
                // restores the default text.
                if (customerManagerList.size() == 0) {
                    ((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
                } else {
                    ((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_more);
                }
                customerManagerRankAdapter.getList().addAll(customerManagerList);
                customerManagerRankAdapter.notifyDataSetChanged();
                resetListView();
            } else if (jsonObject.has("Message") && jsonObject.getString("Message").equals("数据错误")) {
                showToast(jsonObject.getString("Message"));
            } else {
                showToast(jsonObject.getString("Message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置listview footerview
     */
    private void resetListView() {
        // The footer text is hidden only when the list has no rows, so an empty result shows no
        // "more" link.
        if (customerManagerRankAdapter.getList().size() == 0) {
            getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
        } else {
            getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断是否可以翻页刷新
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // lastVisibleItem counts visible rows, including the footer. With 10 items, reaching row
        // 11 means the footer is on screen and the scroll has stopped, so the next page loads.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == customerManagerRankAdapter.getList().size() + 1) {
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    /**
     * 点击进入客户详情界面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer cannot be selected, so position always indexes the adapter's list.
        CustomerManagerEntity entity = customerManagerRankAdapter.getList().get(position);
        Intent intent = new Intent();
        intent.putExtra("CustomerManagerEntity", entity);
        intent.putExtra("UserEntity", userEntity);
        intent.setClass(getActivity(), CustomerManagerDetailActivity.class);
        startActivity(intent);
    }

    /**
     * 异步下载
     */
    public class RankListTask extends AsyncTask<Integer, Integer, String> {
        /**
         * Saved in the background step so that onPostExecute can route the result by request type.
         */
        private int requestType;

        @Override
        protected String doInBackground(Integer[] params) {
            return requestList(params);
        }

        @Override
        protected void onPostExecute(String s) {
            handleResult(s);
        }

        protected String requestList(Integer... params) {
            requestType = params[0];
            String result = null;
            try {
                boolean isWifi = NetworkUtil.isWifiConnected();
                boolean isGPRS = NetworkUtil.isGprsConnected();
                if (isWifi || isGPRS) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("seller_id", userEntity.getSeller_id());
                    jsonObject.put("keyword", "");
                    jsonObject.put("dataFrom", params[1]);
                    // dataFrom is the 1-based page number, and dataLength is the page size of 10.
                    jsonObject.put("dataLength", pageSize);
                    String dataList = jsonObject.toString();
                    HttpClient2 httpClient = new HttpClient2();
                    result = httpClient.request(dataList, ApiConstants.CUSTOMER_RANK_API, ApiConstants.SELLER_API);
                } else {
                    showToast("亲，没网络哦");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleResult(String result) {
            try {
                getData(requestType, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
