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
 * Fragment listing gold stamp trade records of order type 2, loaded lazily the first time it
 * becomes visible, with pull-to-refresh and footer-triggered paging keyed on the last order id.
 */
public class TradeRecordFragment2 extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private UserEntity userEntity;
    private ListView listView;
    private TradeRecordAdapter adapter;
    private boolean loaded;
    private int goldStamp_ordertype = 2;
    private PtrClassicFrameLayout mPtrFrame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userEntity = UserUtils.getUserEntity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // A tab the pager marked shown before its view existed loads here. The menu flag is not kept
        // for a restored tab; the visible hint the pager sets with it is.
        if(getUserVisibleHint() && !loaded){
            loaded = true;
            loadListData(FIRSTLOADDATA);
        }
    }

    private void initView(View view) {

        mPtrFrame = (PtrClassicFrameLayout)view.findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadListData(RELOADDATA);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

        });
        mPtrFrame.disableWhenHorizontalMove(true);

        listView = (ListView) view.findViewById(android.R.id.list);
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview_new,null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(LOADMOREDATA);
            }
        });
        listView.setFooterDividersEnabled(false);
        listView.addFooterView(footerView,null,false);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);

        adapter = new TradeRecordAdapter(getActivity(), goldStamp_ordertype);
        // A recreated view starts with an empty list, so its first showing loads again.
        loaded = false;
        listView.setAdapter(adapter);
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Loads only once for each view, the first time the page is shown; later visibility changes
        // leave the list alone until the user refreshes or pages.
        if(menuVisible && !loaded && getView() != null){
            loaded = true;
            loadListData(FIRSTLOADDATA);
        }
    }

    private static final int FIRSTLOADDATA = 0;  //首次加载数据
    private static final int RELOADDATA = 1;     //加载最新数据
    private static final int LOADMOREDATA = 2;   //加载更多数据

    private TradeRecordLoadTask task;

    private void resetView(){

        try {
            // Wrapped in try because getView() can be null once the view is gone, which would
            // otherwise crash a late callback.
            getView().findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
            ((TextView)getView().findViewById(R.id.more_text)).setText(R.string.footerview_more);
        }catch (Exception e){e.printStackTrace();}
    }

    private void loadListData(int type) {
        // Only one request is kept in flight: a newer load cancels the older one. The pull header
        // is closed here except for a refresh, whose own header must stay until that refresh
        // returns.
        if (task != null) {
            if(type != RELOADDATA)
               mPtrFrame.refreshComplete();
            task.cancel(true);
        }
        resetView();
        // First load and refresh empty the list before fetching, so the last order id below
        // becomes 0 and the server returns the first page.
        if (type == FIRSTLOADDATA) {
            adapter.getList().clear();
            adapter.notifyDataSetChanged();
            getView().findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        }
        if(type == RELOADDATA){             //刷新
            adapter.getList().clear();
            adapter.notifyDataSetChanged();
        }
        if(type == LOADMOREDATA){
            getView().findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
        }
        // Paging cursor: the id of the last shown record, or 0 when the list is empty. For
        // example, with 20 rows whose last orderId is 981, the request asks for records after 981.
        int size = adapter.getList().size();
        long last_orderid = 0;
        if(size > 0){
            last_orderid = adapter.getList().get(size -1).orderId;
        }
        task = new TradeRecordLoadTask();
        task.execute(type,last_orderid);
    }

    /**
     * 交易记录列表加载
     */
    private class TradeRecordLoadTask extends AsyncTask<Object, Void, String> {

        /**
         * Remembered on the background thread so the main-thread result handler knows which kind
         * of load produced it.
         */
        private int loadMode;
        @Override
        protected String doInBackground(Object... params) {
            return fetchRecords(params);
        }


        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        protected String fetchRecords(Object... params) {

            // Stays null when building the JSON fails, and the handler then treats that as a
            // failed response.
            String result = null;
            this.loadMode = (int) params[0];
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("GoldStampAction", "get_goldstamp_orders");
                jsonObject.put("seller_id", userEntity.getSeller_id());
                jsonObject.put("last_orderId",params[1]);
                jsonObject.put("type", goldStamp_ordertype);
                HttpClient2 client2 = new HttpClient2();
                result = client2.request(jsonObject.toString(), "GoldStempMain", ApiConstants.GOLDSTAMP);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleResult(String result) {
            // Wrapped in try because the view may be gone or the JSON malformed by the time the
            // result arrives.
            super.onPostExecute(result);

            try {
               this.applyRecords(this.loadMode,result);
            } catch (Exception e) {
               e.printStackTrace();
            }
        }

        private void applyRecords(int loadMode,String jsonStr) {

            // Progress indicators are reset before the response is checked, so a failed or
            // rejected response still clears the spinners.
            resetView();

            if(loadMode == RELOADDATA){
                mPtrFrame.refreshComplete();
            }

            if(loadMode == LOADMOREDATA){
                getView().findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            }


            GoldTradeRecordResponse response = JsonUtils.fromJson(jsonStr,GoldTradeRecordResponse.class);
            // Anything other than code "0000" leaves the current list untouched.
            if(response == null || TextUtils.isEmpty(response.Code) ||! response.Code.trim().equals("0000")) {
                return;
            }

            if(loadMode == LOADMOREDATA){           //加载更多数据
                // An empty page while paging means there are no more records, so the footer says
                // so instead of offering more.
                if(response.Data == null || response.Data.size() == 0 )
                    ((TextView)getView().findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
            }else{
                // Non-paging loads replace the whole list, so a stale result from before a refresh
                // cannot be appended twice.
                adapter.getList().clear();          //刷新列表
            }

            if(response.Data != null)
                adapter.getList().addAll(response.Data);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // 滚动到列表底部（页脚可见）时加载更多
            if(lastVisibleItem == adapter.getList().size() + 1){
                loadListData(LOADMOREDATA);
            }
        }
    }

    private int lastVisibleItem;
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer is not selectable, so position always indexes a real record here.
        GoldTradeRecordEntity entity = adapter.getList().get(position);
        long goldStamp_orderId = entity.orderId;
        startActivity(new Intent(getActivity(), OrderDetailActivity.class)
              .putExtra("orderId", String.valueOf(goldStamp_orderId)));
    }

}
