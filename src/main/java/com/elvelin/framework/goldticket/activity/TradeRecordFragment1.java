package com.elvelin.framework.goldticket.activity;

import android.content.Intent;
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

import com.elvelin.framework.base.BaseFragment;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.goldticket.activity.adapter.TradeRecordAdapter;
import com.elvelin.framework.goldticket.activity.entity.GoldTradeRecordEntity;
import com.elvelin.framework.goldticket.activity.response.GoldTradeRecordResponse;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已完成菜单下的fragment
 *
 */
public class TradeRecordFragment1 extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private UserEntity userEntity;
    private PtrClassicFrameLayout mPtrFrame;
    private ListView listView;
    private TradeRecordAdapter adapter;
    // 此值代表最后一个可见条目的位置。
    private int lastVisibleItem;
    // 订单类型，作为接口参数type和适配器参数使用，已完成tab此处为1。
    private int goldStamp_ordertype = 1;
    // 这个值表示是否已加载此tab下的数据
    private boolean loaded;
    private LoadTask task;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userEntity = UserUtils.getCurrentUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // A tab the pager marked shown before its view existed loads here. The menu flag is not kept
        // for a restored tab; the visible hint the pager sets with it is.
        if (getUserVisibleHint() && !loaded) {
            loaded = true;
            loadListData(0);
        }
    }

    /***
     * 初始化界面。
     * @param view 最外层的view
     *
     */
    private void initView(final View view) {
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

        listView = (ListView) view.findViewById(android.R.id.list);
        View loadmore_view = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new, null);
        loadmore_view.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });
        listView.setFooterDividersEnabled(false);
        listView.addFooterView(loadmore_view, null, false);

        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        adapter = new TradeRecordAdapter(getActivity(), goldStamp_ordertype);
        // A recreated view starts with an empty list, so its first showing loads again.
        loaded = false;
        // Unlike the all tab, no load starts here. The first load waits for the page to be shown.
        listView.setAdapter(adapter);
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // The pager marks the visible page through setMenuVisibility, which can be called before
        // onViewCreated, while getView() and mPtrFrame are still null: onViewCreated loads then.
        if (visible && !loaded && getView() != null) {
            loaded = true;
            loadListData(0);
        }
    }

    private void resetView() {
        try {
            // getView() is null once the view is gone, and the catch absorbs the resulting
            // exception. This method may therefore run after the view is destroyed.
            getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
            ((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_more);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param load_mode 0.首次加载 1.刷新 2,加载更多
     */
    private void loadListData(int load_mode) {

        // Only one request runs at a time. A newer load cancels the older one. When the new load
        // is not a pull refresh, any refresh header still showing is closed.
        if (task != null) {
            if (load_mode != 1) {
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }
        resetView();

        if (load_mode == 0) {
            adapter.getList().clear();
            adapter.notifyDataSetChanged();
            getView().findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        }
        if (load_mode == 1) {
            adapter.getList().clear();
            adapter.notifyDataSetChanged();
        }
        if (load_mode == 2) {
            getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
        }
        // Paging is keyed by the last order's id. After a clear this is 0, which asks for the
        // first page.
        int size = adapter.getList().size();
        long last_orderId = 0;
        if (size > 0) {
            last_orderId = adapter.getList().get(size - 1).orderId;
        }

        task = new LoadTask();
        task.execute(load_mode, last_orderId);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // lastVisibleItem equals the row count plus 1 only when the footer row is visible. For
        // example, with 10 rows plus the footer, 11 means the list has reached the end.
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
        // position is never the footer here, because the footer was added as non-selectable.
        GoldTradeRecordEntity item = adapter.getList().get(position);
        long orderId = item.orderId;
        startActivity(new Intent(getActivity(), OrderDetailActivity.class)
                .putExtra("orderId", String.valueOf(orderId)));
    }

    /**
     * 加载的异步任务
     */
    private class LoadTask extends AsyncTask {

        //加载方式 0.首次加载 1.刷新 2,加载更多
        private int loadMode;

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchOrders(params);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((String) o);
        }

        protected String fetchOrders(Object... params) {
            // This runs on the worker thread but sets loadMode before onPostExecute reads it, so
            // load mode must stay the first parameter.
            loadMode = (int) params[0];
            String response = null;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("GoldStampAction", "get_goldstamp_orders");
                jsonObject.put("seller_id", userEntity.getSeller_id());
                jsonObject.put("last_orderId", params[1]);
                // type 1 asks the server for this tab's orders only. The all tab sends 0.
                jsonObject.put("type", goldStamp_ordertype);

                response = new HttpClient2().post(jsonObject.toString(), "GoldStempMain", ApiConstants.API_URL);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return response;

        }

        protected void handleResult(String response) {
            // This calls AsyncTask's empty onPostExecute. The real work happens after it.
            super.onPostExecute(response);
            try {
                parseResponse(loadMode, response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void parseResponse(int load_mode, String result) {
            // The progress views are reset first, so a failed or rejected response still clears
            // the spinners.
            resetView();
            if (load_mode == 1) {
                mPtrFrame.refreshComplete();
            }
            if (load_mode == 2) {
                getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            }

            final GoldTradeRecordResponse goldTradeRecordResponse = JsonUtils.fromJson(result, GoldTradeRecordResponse.class);
            // A null response or any Code other than "0000" leaves the current rows as they are.
            if (goldTradeRecordResponse == null || TextUtils.isEmpty(goldTradeRecordResponse.Code) || !goldTradeRecordResponse.Code.trim().equals("0000")) {
                return;
            }
            // Loading more appends to the rows already shown. Other modes replace the list.
            if (load_mode == 2) {
                if (goldTradeRecordResponse.Data == null || goldTradeRecordResponse.Data.size() == 0) {
                    ((TextView) getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
                }
            } else {
                adapter.getList().clear();
            }
            if (goldTradeRecordResponse.Data != null) {
                adapter.getList().addAll(goldTradeRecordResponse.Data);
            }
            adapter.notifyDataSetChanged();

        }

    }
}
