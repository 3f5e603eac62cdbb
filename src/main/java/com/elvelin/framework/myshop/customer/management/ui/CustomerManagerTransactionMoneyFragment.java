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
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the seller's customers ranked by transaction amount. Loads use three types: 0 is the first
 * load when the page becomes visible, 1 is pull-to-refresh or a remark broadcast, and 2 is loading
 * the next page.
 */
public class CustomerManagerTransactionMoneyFragment extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    View view = null;
    IUserData iUserData;
    UserEntity userEntity;
    ListView listView;
    CustomerManagerRankAdapter customerManagerRankAdapter;
    TradePriceHighToLowComparator tradePriceHighToLowComparator;
    LoadListTask customerManagerTask;

    private PtrClassicFrameLayout mPtrFrame;
    private int pageSize = 10;
    private int lastVisibleItem;

    /**
     * onAttach runs before onCreate, so iUserData is already set here. The host activity must
     * implement IUserData.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userEntity = iUserData.getUserData();
    }

    /**
     * Any failure while inflating or registering the receiver is only printed, and the returned
     * view may then be null.
     */
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            view = inflater.inflate(R.layout.customer_manager_fragment_sub, null);
            initView(view);
            IntentFilter mItemViewListChangeFilter = new IntentFilter();
            mItemViewListChangeFilter.addAction("com.selberix.asdsellerapk.ACTION_REMARK_SUCCESS");
            getActivity().registerReceiver(receiver, mItemViewListChangeFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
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
     * view stays null until onCreateView has run, so a visibility hint that arrives earlier starts
     * no load.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && null != view) {
            loadListData(0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        iUserData = (IUserData) activity;
    }

    /**
     * The footer holds the "more" text and its progress bar. It is added as not selectable, so
     * list positions map directly to adapter indexes.
     */
    @SuppressLint("InflateParams")
    private void initView(View view) {
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(CustomerManagerTransactionMoneyFragment.this);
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

        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });
        listView.setFooterDividersEnabled(false);
        listView.addFooterView(footerView, null, false);
        customerManagerRankAdapter = new CustomerManagerRankAdapter(getActivity());
        listView.setAdapter(customerManagerRankAdapter);
    }

    private void resetView(){
        getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    /**
     * Only one load runs at a time. The pending task is cancelled, so its onPostExecute never
     * runs.
     */
    private void loadListData(int loadType) {
        if (customerManagerTask != null) {
            // A cancelled task can no longer close the pull-to-refresh header, so it is closed
            // here. A new refresh (type 1) keeps the header open until its own result arrives.
            if (loadType != 1) {
                mPtrFrame.refreshComplete();
            }
            customerManagerTask.cancel(true);
        }
        resetView();
        if (loadType == 0) {
            getView().findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        }

        // The page number is derived from the rows already loaded. For example, 20 rows with
        // pageSize 10 gives 20/10+1 = 3, and 25 rows gives 25/10+2 = 4. Types 0 and 1 always
        // request page 1.
        int page = 1;
        if (loadType == 2) {
            getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);

            int entityListSize = customerManagerRankAdapter.getList().size();
            if (entityListSize % pageSize > 0) {
                page = entityListSize / pageSize + 2;
            } else {
                page = entityListSize / pageSize + 1;
            }
        }
        customerManagerTask = new LoadListTask();
        customerManagerTask.execute(loadType, page);
    }

    /**
     * result is null when there was no network or the post failed. new JSONObject then throws, the
     * error is caught, and the list stays unchanged.
     */
    private void getData(int loadType, String result) {
        resetView();
        if (loadType == 1) {
            mPtrFrame.refreshComplete();
        }
        // A missing "Message" key also throws and lands in the catch. Any message other than the
        // success value is shown to the user as it is.
        try {
            List<CustomerManagerEntity> customerManagerEntityList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("Message") && jsonObject.getString("Message").equals("\u6210\u529f")) {
                String Data = jsonObject.getString("Data");
                JSONArray jsonArray = new JSONArray(Data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObjectSub = jsonArray.getJSONObject(i);
                    CustomerManagerEntity customerManagerEntity = new CustomerManagerEntity();
                    customerManagerEntity.setRemark("");
                    customerManagerEntity.setSeller_id(userEntity.getSeller_id());
                    customerManagerEntity.setHead_icoUrl(jsonObjectSub.getString("head_ico"));
                    customerManagerEntity.setOrder_amount(jsonObjectSub.getString("order_amount"));
                    customerManagerEntity.setOrder_count(jsonObjectSub.getString("order_count"));
                    customerManagerEntity.setTelephone(jsonObjectSub.getString("mobile"));
                    customerManagerEntity.setTrue_name(jsonObjectSub.getString("username"));
                    customerManagerEntity.setUser_id(jsonObjectSub.getString("id"));
                    customerManagerEntity.setZorder_profits(jsonObjectSub.getString("zorder_profits"));
                    customerManagerEntity.setRemark(jsonObjectSub.getString("note"));
                    String province = jsonObjectSub.getString("province");
                    String city = jsonObjectSub.getString("city");
                    String area = jsonObjectSub.getString("area");
                    String address = jsonObjectSub.getString("address");
                    // getString turns a JSON null into the text "null", so such a city is blanked.
                    // province, area and address are used as they arrive.
                    if(TextUtils.isEmpty(city)||"".equals(city)||"null".equals(city)){
                        city = "";
                    }
                    String fullAddress = province+""+city+""+area+""+address;
                    customerManagerEntity.setContact_addr(fullAddress);
                    customerManagerEntityList.add(customerManagerEntity);
                }
                // First loads and refreshes replace the list. Type 2 appends to it.
                if (loadType == 0 || loadType == 1) {
                    customerManagerRankAdapter.getList().clear();
                }

                // An empty page switches the footer text to the "no more" string. A page with
                // customers restores the default text.
                if (customerManagerEntityList.size() == 0) {
                    //暂无更多
                    TextView textView = (TextView) getView().findViewById(R.id.more_text);
                    textView.setText(R.string.footerview_nomore);
                } else {
                    ((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_more);
                }
                customerManagerRankAdapter.getList().addAll(customerManagerEntityList);
                //按交易额排列从高到低
                tradePriceHighToLowComparator = new TradePriceHighToLowComparator();
                // The whole list is sorted again, not just the new page, so appended rows are
                // merged into the ranking.
                Collections.sort(customerManagerRankAdapter.getList(), tradePriceHighToLowComparator);
                customerManagerRankAdapter.notifyDataSetChanged();
                resetListView();
            } else if (jsonObject.has("Message") && jsonObject.getString("Message").equals("\u6570\u636e\u9519\u8bef")) {
                showToast(jsonObject.getString("Message"));
            } else {
                showToast(jsonObject.getString("Message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The footer text is hidden when nothing is loaded, so an empty list offers no "more" tap.
     */
    private void resetListView() {
        if (customerManagerRankAdapter.getList().size() == 0) {
            getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
        } else {
            getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The list has one extra row, the footer. lastVisibleItem equals size + 1 only when the
        // footer is on screen, and that triggers the next page once scrolling stops.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == customerManagerRankAdapter.getList().size() + 1) {
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CustomerManagerEntity customerRankEntity = customerManagerRankAdapter.getList().get(position);
        Intent intent = new Intent();
        intent.putExtra("CustomerManagerEntity", customerRankEntity);
        intent.putExtra("UserEntity", userEntity);
        intent.setClass(getActivity(), CustomerManagerDetailActivity.class);
        startActivity(intent);
    }

    /**
     * loadType is kept on the task, so the result is handled with the type it was started with.
     */
    public class LoadListTask extends AsyncTask<Integer, Integer, String> {
        private int loadType;

        /**
         * This runs off the main thread. Only the returned string reaches onPostExecute.
         */
        protected String doInBackground(Integer... params) {
            return fetchData(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        protected String fetchData(Integer... params) {
            loadType = params[0];
            String result = null;
            try {
                String url = ApiConstants.CUSTOMER_RANK_URL;
                boolean connectedWifi = NetworkUtil.isWifiConnected();
                boolean connectedMobile = NetworkUtil.isMobileConnected();
                if (connectedWifi || connectedMobile) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("seller_id", userEntity.getSeller_id());
                    jsonObject.put("keyword", "");
                    // dataFrom carries the page number computed in loadListData, and dataLength
                    // carries the page size.
                    jsonObject.put("dataFrom", params[1]);
                    jsonObject.put("dataLength", pageSize);

                    String json = jsonObject.toString();
                    HttpClient2 httpClient = new HttpClient2();
                    result = httpClient.post(json, url, ApiConstants.SELLER_API);
                } else {
                    showToast("\u4eb2\uff0c\u6ca1\u7f51\u7edc\u54e6");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleResult(String result) {
            try {
                getData(loadType, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * After a remark is saved successfully, the list is reloaded as a refresh so the new note
     * appears.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_REMARK_SUCCESS")) {
                loadListData(1);
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

}
