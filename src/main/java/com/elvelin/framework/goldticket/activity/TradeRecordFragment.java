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
 * 全部tab页的fragment
 *
 */
public class TradeRecordFragment extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private UserEntity userEntity;
    private PtrClassicFrameLayout mPtrFrame;

    private ListView listView;
    private TradeRecordAdapter adapter;
    // 此值代表最后一个可见条目的位置。
    private int lastVisibleItem;
    // 订单类型，作为接口参数type和适配器参数使用，全部tab此处为0。
    private int goldStamp_ordertype = 0;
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
    }

    /***
     * 初始化界面。
     * @param view 最外层的view
     *
     */
    private void initView(final View view) {
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh_widget);
        // The refresh header's last update time is kept per fragment, so each tab shows its own
        // time.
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
        // The footer is added as non-selectable, but it still counts as one list row. The scroll
        // check below depends on that extra row.
        listView.addFooterView(loadmore_view, null, false);

        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        adapter = new TradeRecordAdapter(getActivity(), goldStamp_ordertype);
        listView.setAdapter(adapter);

        //数据加载
        loadListData(0);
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
        // Paging is keyed by the last order's id, not by a page number. After a clear this is 0,
        // which asks for the first page; for example, with 20 rows the id of row 19 is sent.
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
        // lastVisibleItem equals the row count plus 1 only when the footer is on screen. For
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
        // position is never the footer here, because the footer was added as non-selectable, so it
        // is a valid index into the list.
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
                jsonObject.put("type", goldStamp_ordertype);

                // A null response, from a JSON error or a failed post, reaches parseResponse and
                // ends at the Code check.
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
            // The progress views are reset first, so even a failed or rejected response does not
            // leave a spinner running.
            resetView();
            if (load_mode == 1) {
                mPtrFrame.refreshComplete();
            }
            if (load_mode == 2) {
                getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            }

            final GoldTradeRecordResponse goldTradeRecordResponse = JsonUtils.fromJson(result, GoldTradeRecordResponse.class);
            // Any Code other than "0000" leaves the list unchanged, and the adapter is not
            // notified.
            if (goldTradeRecordResponse == null || TextUtils.isEmpty(goldTradeRecordResponse.Code) || !goldTradeRecordResponse.Code.trim().equals("0000")) {
                return;
            }
            // Loading more appends to the rows already shown. First loads and refreshes replace
            // the list, which may have refilled since it was cleared.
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
