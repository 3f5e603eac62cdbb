package com.elvelin.framework.myshop.order.management.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.adapter.RecordAdapter;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.db.DatabaseHelper;
import com.elvelin.framework.db.columns.RecordEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.adapter.OrderManagerOrderAdapter;
import com.elvelin.framework.myshop.response.OrderManagerDetailResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Searches the seller's orders by the receiver's name or phone. Keywords are kept as a local
 * history shown under the search box while typing.
 */
public class OrderSearchActivity extends SuperActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private String tag = getClass().getSimpleName();
    private ListView mListView;
    private PtrClassicFrameLayout mPtrFrame;

    OrderManagerOrderAdapter adapter;
    UserEntity userEntity;
    private int lastVisibleItem;
    private int pageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        // The toolbar id comes from the picture library's R class. The layout must contain a view
        // with that id.
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        View view = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(view, params);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.option_del).setOnClickListener(this);
        findViewById(R.id.option_search_icon).setOnClickListener(this);
        findViewById(R.id.actionbar_title).setVisibility(View.GONE);
        findViewById(R.id.actionbar_option).setVisibility(View.GONE);
        findViewById(R.id.actionbar_search).setVisibility(View.VISIBLE);
        // Reads the user before initView, because the order adapter is built with userEntity.
        getData();
        initView();
        addlistener();
    }

    private void getData() {
        // Throws if the Intent has no extras. Callers must pass a serialized UserEntity under
        // "UserEntity".
        userEntity = (UserEntity) getIntent().getExtras().getSerializable(
                "UserEntity");
    }

    private void initView() {

        keyEdt = (EditText) findViewById(R.id.option_search);
        keyEdt.setHint("请输入要查询的收货人姓名或电话");

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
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


        mListView = (ListView) findViewById(android.R.id.list);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
        View footerView = LayoutInflater.from(OrderSearchActivity.this)
                .inflate(R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });
        mListView.setFooterDividersEnabled(false);
        // The non-selectable footer makes the list one row longer than the adapter.
        // onScrollStateChanged depends on this.
        mListView.addFooterView(footerView, null, false);

        recordListView = (ListView) findViewById(R.id.record);
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the last row clears the search history
                if (position == recordAdapter.getList().size()) {
                    // The visible list is emptied at once, while the database delete runs off the
                    // main thread.
                    recordAdapter.getList().clear();
                    recordAdapter.notifyDataSetChanged();
                    new ClearRecordTask().execute(new String[0]);
                } else {
                    String record = recordAdapter.getList().get(position).record;
                    if (TextUtils.isEmpty(record))
                        return;
                    keyEdt.setText(record);
                    keyEdt.setSelection(record.length());
                }
            }
        });
        recordAdapter = new RecordAdapter(OrderSearchActivity.this);
        recordListView.setAdapter(recordAdapter);
        // An empty keyword loads history with no keyword filter applied on screen.
        new RecordLoadTask().execute(new String[]{""});


        adapter = new OrderManagerOrderAdapter(OrderSearchActivity.this, userEntity);
        mListView.setAdapter(adapter);
    }

    // 添加监听器
    private void addlistener() {
        keyEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // 清空适配器
                adapter.getList().clear();
                adapter.notifyDataSetChanged();
                // 隐藏列表
                findViewById(R.id.swipe_refresh_widget).setVisibility(View.INVISIBLE);
                findViewById(R.id.record).setVisibility(View.VISIBLE);
                String key = arg0.toString();
                new RecordLoadTask().execute(new String[]{key});
            }
        });

    }

    private void resetView() {
        findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    // mode: 0 = initial load, 1 = refresh, 2 = load more
    public void loadListData(int mode) {

        if (task != null) {
            if (mode != 1) {
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }
        resetView();
        if (mode == 0) {
            findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        }
        if (mode == 1) {
            // A refresh empties the list before the request, unlike the fragment, which clears
            // only when the reply arrives.
            adapter.getList().clear();
            adapter.notifyDataSetChanged();
        }
        int dataFrom = 1;
        if (mode == 2) {
            findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int currentSize = adapter.getList().size();
            if ((currentSize % pageSize) > 0) {
                // Same 1-based page rule as the order list. With 30 rows this asks for page 4, and
                // with 15 rows for page 3.
                dataFrom = currentSize / pageSize + 2;
            } else {
                dataFrom = currentSize / pageSize + 1;
            }
        }
        task = new SearchOrderTask();
        // The keyword is read from the box now, not from the search that produced the rows, so
        // paging after an edit uses the new text.
        task.execute(mode, keyEdt.getText().toString().trim(), dataFrom);
    }

    EditText keyEdt;
    private ListView recordListView;
    private RecordAdapter recordAdapter;

    SearchOrderTask task;

    /**
     * Raw AsyncTask. params are {mode, keyword, dataFrom}. It yields the response string, or null
     * when offline or on any request error.
     */
    class SearchOrderTask extends AsyncTask {
        private int mode;

        @SuppressWarnings("unchecked")
        protected String requestSearch(Object... params) {
            mode = (Integer) params[0];
            String response = null;
            try {
                boolean isWifi = NetworkUtil.isWifiConnected();
                boolean isMobile = NetworkUtil.isMobileConnected();
                if (!isWifi && !isMobile) {
                    // 显示吐司
                    showToast("亲，没网络哦");
                    return null;
                }
                JSONObject object = new JSONObject();
                object.put("orderAction", "search_order");
                object.put("seller_id", userEntity.getSeller_id());
                object.put("keyword", params[1]);
                object.put("dataFrom", params[2]);
                // Sent as a string here, while the order list fragment sends it as a number.
                object.put("dataLength", String.valueOf(pageSize));
                String json = object.toString();
                response = new HttpClient2().post(json, ApiConstants.ORDER_SEARCH_ACTION, ApiConstants.API_URL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return requestSearch(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showSearchResult((String) result);
        }

        protected void showSearchResult(String json) {
            getSearchData(mode, json);
        }
    }

    private void getSearchData(int mode, String json) {
        resetView();
        // The refresh header is closed only for mode 1. A cancelled refresh is not closed in
        // loadListData, so this is where it ends.
        if (mode == 1) {
            mPtrFrame.refreshComplete();
        }
        OrderManagerDetailResponse orderBean = JsonUtils.parseObject(json, OrderManagerDetailResponse.class);
        if (mode == 0 || mode == 1) {
            adapter.getList().clear();
        }
        // An empty or unreadable reply adds no rows and marks the footer as having no more data
        // before the visibility update.
        if (orderBean != null && orderBean.Data.size() != 0) {
            adapter.getList().addAll(orderBean.Data);
        } else {
            ((TextView) findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
            if (orderBean == null) {
                showToast("请求失败，请稍后重试");
            }
        }

        adapter.notifyDataSetChanged();
        if (adapter.getList().size() == 0) {
            findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
            findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            findViewById(R.id.emptyview).setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String getDate(String data) {
        int start = data.indexOf("(");
        int end = data.indexOf(")");
        long longNum = Long.valueOf(data.substring(start + 1, end));
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date.setTime(longNum);
        return sdf.format(date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 返回
            case R.id.actionbar_back:
                finish();
                break;

            // 删除
            case R.id.option_del:

                keyEdt.getText().clear();

                break;

            // 搜索
            case R.id.option_search_icon:

                // 收起软件盘
                NetworkUtil.hideSoftKeyboard(OrderSearchActivity.this);
                // 清空历史记录
                recordAdapter.getList().clear();
                recordAdapter.notifyDataSetChanged();
                // 隐藏历史列表
                findViewById(R.id.record).setVisibility(View.INVISIBLE);
                findViewById(R.id.swipe_refresh_widget).setVisibility(View.VISIBLE);
                String key = keyEdt.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    adapter.getList().clear();
                    adapter.notifyDataSetChanged();
                    findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
                    findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
                    return;
                }
                // The keyword is saved on a bare thread, so it may not be in the table yet when
                // the next history query runs.
                saveRecord(key);
                loadListData(1);

                break;

            default:
                break;
        }
    }

    private void saveRecord(final String key) {
        new Thread() {
            public void run() {
                DatabaseHelper.getInstance().insertRecord(
                        "record_order", key);
            }
        }.start();

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer makes the row count size + 1. Load-more starts only when the scroll settles
        // with that final row in view.
        if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem == adapter.getList().size() + 1) {

            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    public class RecordLoadTask extends AsyncTask {
        /**
         * Kept for onPostExecute so the history adapter receives the keyword the rows were queried
         * with.
         */
        private String keyword;

        @Override
        protected Object doInBackground(Object[] params) {
            return loadRecords((String[]) params);
        }

        protected List<RecordEntity> loadRecords(String... params) {
            keyword = params[0];
            return DatabaseHelper.getInstance().queryRecords("record_order", keyword);
        }

        @Override
        protected void onPostExecute(Object result) {
            showRecords((List<RecordEntity>) result);
        }

        protected void showRecords(List<RecordEntity> records) {
            recordAdapter.setKeyword(keyword);
            recordAdapter.getList().clear();
            if (null != records && records.size() > 0) {
                recordAdapter.getList().addAll(records);
            }
            recordAdapter.notifyDataSetChanged();
            if (recordAdapter.getList().size() == 0) {
                // An empty history hides the list instead of showing an empty view.
                recordListView.setVisibility(View.INVISIBLE);
            } else {
                recordListView.setVisibility(View.VISIBLE);
            }
        }
    }

    class ClearRecordTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return clearRecords((String[]) params);
        }

        protected String clearRecords(String... params) {
            DatabaseHelper.getInstance().deleteRecords("record_order");
            return null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
