package com.elvelin.framework.myshop.customer.management.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Customer search screen: the typed keyword shows matching history entries, and the search icon
 * queries the server page by page and saves the keyword to history.
 */
public class CustomerSearchActivity extends SuperActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private ListView mListView;
    EditText keyEdt;//搜索框
    CustomerManagerRankAdapter adapter;
    private String tag = getClass().getSimpleName();
    SearchTask task;
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Page size sent to the server as dataLength, and the unit for working out the next page index
     * when loading more.
     */
    private int pageSize = 10;// 每页需要请求的数据数量
    private int lastVisibleItem;

    private ListView recordListView;//记录列表
    private RecordAdapter recordAdapter;

    UserEntity userEntity;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);

        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        ActionBar bar = getSupportActionBar();
        bar.show();
        ActionBar.LayoutParams lp1 = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View titleLayout = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(titleLayout, lp1);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.option_del).setOnClickListener(this);
        findViewById(R.id.option_search_icon).setOnClickListener(this);
        findViewById(R.id.actionbar_title).setVisibility(View.GONE);
        findViewById(R.id.actionbar_option).setVisibility(View.GONE);
        findViewById(R.id.actionbar_search).setVisibility(View.VISIBLE);

        // Registered before the views exist; onDestroy unregisters it, so the two calls must stay
        // paired.
        registerRecevier();

        getData();
        initView();
        addlistener();
    }

    @Override
    protected void onDestroy() {
        if (task != null) {
            task.cancel(true);
        }
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void registerRecevier() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_REMARK_SUCCESS");

        registerReceiver(receiver, intentFilter);
    }

    private void getData() {
        // Unlike the tab activity, there is no fallback to the stored user, so callers must pass
        // "UserEntity".
        userEntity = (UserEntity) getIntent().getExtras().getSerializable("UserEntity");
    }

    private void initView() {
        keyEdt = (EditText) findViewById(R.id.option_search);
        keyEdt.setHint("请输入要查询的客户姓名或电话");
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull to refresh always reloads from page 1 with the current keyword.
                loadListData(1);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);

        mListView = (ListView) findViewById(android.R.id.list);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
        View footerView = LayoutInflater.from(this).inflate(R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });
        mListView.setFooterDividersEnabled(false);
        // The footer is not selectable, but it still counts as a list row, which the scroll check
        // relies on.
        mListView.addFooterView(footerView, null, false);

        recordListView = (ListView) findViewById(R.id.record);
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row one past the last history entry is the clear-history row drawn by the
                // adapter, so position == size means "clear all".
                if (position == recordAdapter.getList().size()) {// 清除历史记录
                    recordAdapter.getList().clear();
                    recordAdapter.notifyDataSetChanged();

                    // The list is emptied on the UI thread first, then the database table is
                    // cleared in the background.
                    new RecordClearTask().execute(new String[0]);
                } else {
                    String keyword = recordAdapter.getList().get(position).record;
                    if (TextUtils.isEmpty(keyword))
                        return;
                    keyEdt.setText(keyword);
                    keyEdt.setSelection(keyword.length());
                }
            }

        });

        recordAdapter = new RecordAdapter(this);
        recordListView.setAdapter(recordAdapter);
        // An empty keyword loads the history with no filter.
        new RecordLoadTask().execute(new String[]{""});

        adapter = new CustomerManagerRankAdapter(this);
        mListView.setAdapter(adapter);
    }

    private void addlistener() {
        keyEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Every edit drops the current results and switches back to the history list filtered
            // by the new text; no search runs until the search icon is pressed.
            @Override
            public void afterTextChanged(Editable s) {
                adapter.getList().clear();
                adapter.notifyDataSetChanged();

                findViewById(R.id.swipe_refresh_widget).setVisibility(View.INVISIBLE);
                findViewById(R.id.record).setVisibility(View.VISIBLE);

                String keyword = s.toString();
                new RecordLoadTask().execute(new String[]{keyword});
            }

        });
    }

    private void resetView() {
        findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    // loadMode：0 首次加载，1 刷新，2 加载更多
    public void loadListData(int loadMode) {
        if (task != null) {
            // In refresh mode the pull header is left running so it stays up until this new
            // request finishes.
            if (loadMode != 1)
                mPtrFrame.refreshComplete();
            task.cancel(true);
        }

        resetView();
        if (loadMode == 0)
            findViewById(R.id.progressbar).setVisibility(View.VISIBLE);

        if (loadMode == 1) {// 刷新数据
            adapter.getList().clear();
            adapter.notifyDataSetChanged();
        }

        int lastIndex = 1;
        if (loadMode == 2) {
            findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);

            int count = adapter.getList().size();
            // Next page index, 1-based. For example 20 items with page size 10 give page 3, while
            // 23 items give 23/10 + 2 = 4, skipping the partly filled page 3.
            int mod = count % pageSize;
            if (mod > 0) {
                lastIndex = count / pageSize + 2;// 有余数往下翻2页
            } else {
                lastIndex = count / pageSize + 1;
            }
        }

        task = new SearchTask();
        // The parameters are read back by position in requestSearch: mode, keyword, page index.
        task.execute(loadMode, keyEdt.getText().toString().trim(), lastIndex);
    }

    /**
     * Parses the server reply; any message other than the success text shows a toast and leaves
     * the list unchanged.
     */
    private void getSearchData(int loadMode, String result) {
        resetView();
        mPtrFrame.refreshComplete();

        ArrayList<CustomerManagerEntity> list = new ArrayList<>();
        // A null result from a failed or offline request throws here; an error toast is shown and
        // the list is left as it is.
        try {
            JSONObject object = new JSONObject(result);
            if (object.has("Message") && object.getString("Message").equals("成功")) {
                String str = object.getString("Data");
                JSONArray array = new JSONArray(str);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object2 = array.getJSONObject(i);
                    CustomerManagerEntity customerManagerEntity = new CustomerManagerEntity();
                    //设置用户的备注
                    customerManagerEntity.setRemark("");
                    customerManagerEntity.setSeller_id(userEntity.getSeller_id());
                    customerManagerEntity.setHead_icoUrl(object2.getString("head_ico"));
                    customerManagerEntity.setOrder_amount(object2.getString("order_amount"));
                    customerManagerEntity.setOrder_count(object2.getString("order_count"));
                    customerManagerEntity.setTelephone(object2.getString("mobile"));
                    customerManagerEntity.setTrue_name(object2.getString("username"));
                    customerManagerEntity.setUser_id(object2.getString("id"));
                    customerManagerEntity.setZorder_profits(object2.getString("zorder_profits"));
                    String province = object2.getString("province");
                    String city = object2.getString("city");
                    String area = object2.getString("area");
                    String address = object2.getString("address");
                    if (TextUtils.isEmpty(city) || "".equals(city) || "null".equals(city)) {
                        city = "";
                    }
                    // Fields are joined with no separator; a missing value that comes back as the
                    // text "null" is only blanked for city.
                    customerManagerEntity.setContact_addr(province + city + area + address);
                    list.add(customerManagerEntity);
                }
            } else if (object.has("Message") && object.getString("Message").equals("数据错误")) {
                showToast(object.getString("Message"));
                return;
            } else {
                showToast(object.getString("Message"));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("加载失败");
            return;
        }

        // Load-more appends, while first load and refresh replace the list, so rows from a
        // cancelled earlier page are not kept.
        if (loadMode == 0 || loadMode == 1) {// 刷新或者清空操作，先清空数据
            adapter.getList().clear();
        }

        // An empty page switches the footer text to "no more", but the footer stays visible as
        // long as earlier rows exist. A page with customers restores the default text.
        if (list.size() == 0)
            ((TextView) findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        else
            ((TextView) findViewById(R.id.more_text)).setText(R.string.footerview_more);
        adapter.getList().addAll(list);
        adapter.notifyDataSetChanged();
        if (adapter.getList().size() == 0) {
            findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
            findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            findViewById(R.id.emptyview).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.option_del:
                keyEdt.getText().clear();
                break;
            case R.id.option_search_icon:
                recordAdapter.getList().clear();
                recordAdapter.notifyDataSetChanged();
                findViewById(R.id.record).setVisibility(View.INVISIBLE);
                findViewById(R.id.swipe_refresh_widget).setVisibility(View.VISIBLE);
                String keyword = keyEdt.getText().toString().trim();
                // A blank keyword never hits the server; it just shows the empty view.
                if (TextUtils.isEmpty(keyword)) {
                    adapter.getList().clear();
                    adapter.notifyDataSetChanged();

                    findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
                    findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
                } else {
                    // The keyword is saved before loading, so it appears in history even if the
                    // request fails.
                    saveRecord(keyword);

                    loadListData(1);
                }
                break;
        }
    }

    private void saveRecord(final String record) {
        new Thread() {

            @Override
            public void run() {
                // The write runs on a plain thread to keep disk I/O off the UI thread; it is never
                // joined or cancelled.
                DatabaseHelper.getInstance().insertRecord("record_customer", record);
            }

        }.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is taken straight from the adapter list; the footer is excluded from clicks, so
        // it never reaches here.
        CustomerManagerEntity entity = adapter.getList().get(position);
        Intent intent = new Intent();
        intent.putExtra("CustomerManagerEntity", entity);
        intent.putExtra("UserEntity", userEntity);
        intent.setClass(this, CustomerManagerDetailActivity.class);
        startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load more fires only when the last visible position is one past the data rows plus
        // footer, meaning the footer is fully scrolled into view and scrolling has stopped.
        if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem == adapter.getList().size() + 1) {
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    public class SearchTask extends AsyncTask {
        private int loadMode;

        @Override
        protected Object doInBackground(Object[] params) {
            return requestSearch(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((String) result);
        }

        protected String requestSearch(Object... params) {
            this.loadMode = (Integer) params[0];

            String result = null;
            try {
                boolean isWap = NetworkUtil.isConnected();
                boolean isWifi = NetworkUtil.isWifiConnected();
                if (!isWap && !isWifi) {
                    // This runs on the background thread, so the toast depends on showToast being
                    // able to post to the UI thread.
                    showToast("亲，没网络哦");
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("seller_id", userEntity.getSeller_id());
                    jsonObject.put("keyword", params[1]);
                    // dataFrom is the page index computed in loadListData, not an item offset.
                    jsonObject.put("dataFrom", params[2]);
                    jsonObject.put("dataLength", String.valueOf(pageSize));

                    String content = jsonObject.toString();

                    result = new HttpClient2().post(content, ApiConstants.CUSTOMER_SEARCH_URL, ApiConstants.CUSTOMER_SEARCH_METHOD);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleResult(String result) {
            try {
                getSearchData(loadMode, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A remark changed on the detail screen triggers a refresh so the results show current data.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_REMARK_SUCCESS")) {
                loadListData(1);
            }
        }
    };


    /**
     * 查询记录
     */
    public class RecordLoadTask extends AsyncTask {
        private String keyword;

        @Override
        protected Object doInBackground(Object[] params) {
            return queryRecords((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showRecords((List<RecordEntity>) result);
        }

        /**
         * Keeps the keyword on the task so showRecords can highlight the exact text that was
         * queried.
         */
        protected List<RecordEntity> queryRecords(String... params) {
            this.keyword = params[0];
            return DatabaseHelper.getInstance().queryRecords("record_customer", keyword);
        }

        protected void showRecords(List<RecordEntity> list) {
            recordAdapter.setKeyword(keyword);
            recordAdapter.getList().clear();
            if (list != null && list.size() > 0) {
                recordAdapter.getList().addAll(list);
            }
            recordAdapter.notifyDataSetChanged();
            // The history list hides itself when empty, even after afterTextChanged has just made
            // it visible.
            if (recordAdapter.getList().size() == 0)
                recordListView.setVisibility(View.INVISIBLE);
            else
                recordListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 清除搜索记录
     */
    class RecordClearTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return clearRecords((String[]) params);
        }

        protected String clearRecords(String... params) {
            DatabaseHelper.getInstance().deleteRecords("record_customer");
            return null;
        }
    }
}
