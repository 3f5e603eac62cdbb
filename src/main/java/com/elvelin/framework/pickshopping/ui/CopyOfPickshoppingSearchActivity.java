package com.elvelin.framework.pickshopping.ui;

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
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.adapter.RecordAdapter;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.db.DatabaseHelper;
import com.elvelin.framework.db.columns.RecordEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsDetailActivity;
import com.elvelin.framework.pickshopping.ui.v2.adapter.GoodsListAdapter;
import com.elvelin.framework.pickshopping.ui.v2.response.GoodsResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class CopyOfPickshoppingSearchActivity extends SuperActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    private ListView mListView;
    private PtrClassicFrameLayout mPtrFrame;
    private int lastVisibleItem;
    private int pageSize = 10; //每页数量

    SearchGoodsTask task;
    private GoodsListAdapter adapter;
    EditText keyEdt;    //搜索框
    private ListView recordListView;
    private RecordAdapter recordAdapter;

    UserEntity userEntity;
    private long vid;
    String producturl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(v, layoutParams);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);//设置成显示自定义的布局
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.option_del).setOnClickListener(this);
        findViewById(R.id.option_search_icon).setOnClickListener(this);
        findViewById(R.id.actionbar_title).setVisibility(View.GONE);
        findViewById(R.id.actionbar_option).setVisibility(View.GONE);
        findViewById(R.id.actionbar_search).setVisibility(View.VISIBLE);

        getData();
        initView();
        addlistener();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE");
        registerReceiver(receiver, intentFilter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            // A goods-added broadcast marks the item as on sale. Without the "entity" extra the
            // receiver returns and nothing changes.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS")) {
                if (intent.hasExtra("entity")) {
                    GlobalEnty entity = (GlobalEnty) intent.getSerializableExtra("entity");
                    String goodsid = entity.getCopy_good_id();

                    // A copied product is matched by its copy id, and an empty copy id falls back
                    // to the goods id. The boolean travels as a string because the task takes only
                    // String arguments.
                    new SellerStateTask().execute(TextUtils.isEmpty(goodsid) ? entity.getGoods_id() : goodsid, "true");
                } else {
                    return;
                }
            }
            // An off-shelf or delete broadcast marks the matching loaded item as not on sale. It
            // does not remove the row.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE") || intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE")) {
                if (intent.hasExtra("entity")) {
                    GlobalEnty entity = (GlobalEnty) intent.getSerializableExtra("entity");
                    String goodsid = entity.getCopy_good_id();

                    new SellerStateTask().execute(TextUtils.isEmpty(goodsid) ? entity.getGoods_id() : goodsid, "false");
                } else {
                    return;
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // This unregisters the receiver registered in onCreate, so it stops getting broadcasts
        // once the activity is gone.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void getData() {
        Intent it = this.getIntent();
        userEntity = UserUtils.getUser();
        producturl = PrefsManager.getInstance().getPreferences().getString("produbasecturl", null);
        // With no "vid" extra, 0 is sent in every search request.
        vid = it.getLongExtra("vid", 0);
    }

    private void initView() {
        keyEdt = (EditText) findViewById(R.id.option_search);

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrame) {
                loadListData(1);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);

        mListView = (ListView) findViewById(android.R.id.list);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);

        // 添加底部
        View FooterViewLayout = LayoutInflater.from(this).inflate(R.layout.footerview_new, null);
        FooterViewLayout.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                loadListData(2);

            }
        });
        mListView.setFooterDividersEnabled(false);
        // The footer is not selectable, so a tap on it never reaches onItemClick and cannot index
        // past the list.
        mListView.addFooterView(FooterViewLayout, null, false);

        recordListView = (ListView) findViewById(R.id.record);
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                // The record list shows one extra row after the saved keywords. Tapping that row
                // clears the shown list at once and then deletes the stored records off the main
                // thread.
                if (position == recordAdapter.getList().size()) {
                    recordAdapter.getList().clear();
                    recordAdapter.notifyDataSetChanged();
                    new RecordClearTask().execute();
                } else {
                    String keyword = recordAdapter.getList().get(position).record;
                    if (TextUtils.isEmpty(keyword)) return;
                    keyEdt.setText(keyword);
                    keyEdt.setSelection(keyword.length());
                }
            }
        });
        recordAdapter = new RecordAdapter(this);
        recordListView.setAdapter(recordAdapter);
        new RecordLoadTask().execute("");

        adapter = new GoodsListAdapter(this);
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

            // Each edit drops the current results and shows the saved searches filtered by the new
            // text. A new search only starts from the search icon.
            @Override
            public void afterTextChanged(Editable s) {
                adapter.getList().clear();
                adapter.notifyDataSetChanged();
                findViewById(R.id.swipe_refresh_widget).setVisibility(View.INVISIBLE);
                findViewById(R.id.record).setVisibility(View.VISIBLE);
                String key = s.toString();
                new RecordLoadTask().execute(key);
            }
        });
    }

    private void resetView() {
        findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    /**
     * 加载搜索结果
     *
     * @param loadType 加载类型 【0：第一次加载，1:下拉刷新,2:加载更多】
     */
    public void loadListData(int loadType) {
        // Only one search runs at a time. The earlier task is cancelled before its result can
        // clear or append rows. The refresh header is closed here unless this call is itself a
        // pull refresh, which keeps its header until the result arrives.
        if (task != null) {
            if (loadType != 1) {
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }
        resetView();

        if (loadType == 0) {
            findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        }
        if (loadType == 1) {
            adapter.getList().clear();
            adapter.notifyDataSetChanged();
        }

        int pageindex = 1;
        if (loadType == 2) {
            findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int size = adapter.getList().size();
            // Pages are 1-based. With no partial page, the next page is size/pageSize+1. With 25
            // items and pageSize 10, the remainder is non-zero, so this gives 25/10+2 = 4 rather
            // than 3.
            pageindex = size % pageSize > 0 ? (size / pageSize + 2) : (size / pageSize + 1);
        }

        task = new SearchGoodsTask();
        task.execute(loadType, keyEdt.getText().toString().trim(), pageindex);
    }

    private void getSearchData(int loadType, String content) {
        hideProgressDialog();
        resetView();
        if (loadType == 1) {
            mPtrFrame.refreshComplete();
        }
        if (content == null) {
            return;
        }

        GoodsResponse response = JsonUtils.fromJson(content, GoodsResponse.class);
        // A first load or a refresh replaces the rows, while a load-more appends to them. An
        // empty response leaves the current rows in place and shows the no-more footer.
        if (loadType == 0 || loadType == 1) {
            adapter.getList().clear();
        }

        if (response == null || response.Data == null || response.Data.size() == 0) {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        } else {
            adapter.getList().addAll(response.Data);
        }
        adapter.notifyDataSetChanged();

        resetListView();
    }

    private void resetListView() {
        // This shows the no-more footer whenever the list is empty, including after a seller-state
        // update.
        if (adapter.getList().size() == 0) {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.actionbar_back) {
            finish();

        } else if (id == R.id.option_del) {
            keyEdt.getText().clear();

        } else if (id == R.id.option_search_icon) {
            recordAdapter.getList().clear();
            recordAdapter.notifyDataSetChanged();
            findViewById(R.id.record).setVisibility(View.INVISIBLE);
            findViewById(R.id.swipe_refresh_widget).setVisibility(View.VISIBLE);

            String key = keyEdt.getText().toString().trim();
            // A blank key clears the results and shows the empty view without querying. It also
            // saves nothing to the search history.
            if (TextUtils.isEmpty(key)) {
                adapter.getList().clear();
                adapter.notifyDataSetChanged();
                findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
                findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
            } else {
                // The keyword is saved on a separate thread. The search then starts as a refresh,
                // so page 1 replaces any old rows.
                findViewById(R.id.emptyview).setVisibility(View.GONE);
                saveRecord(key);
                loadListData(1);
            }
        }
    }

    // 保存搜索记录
    private void saveRecord(final String key) {
        new Thread() {
            @Override
            public void run() {
                DatabaseHelper.getInstance().insertRecord("record_pickshopping", key);
            }
        }.start();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        startActivity(new Intent(this, GoodsDetailActivity.class).putExtra("entity", (Serializable) adapter.getList().get(position)));
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int scrollState) {
        // The list holds the adapter rows plus one footer, so a last visible position of size+1
        // means the footer has scrolled into view. An empty list meets this at 1 and still loads
        // page 1.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == adapter.getList().size() + 1) {
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int arg3) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    public class SearchGoodsTask extends AsyncTask<Object, Integer, String> {

        private int loadType;

        @Override
        protected String doInBackground(Object... params) {
            return requestGoods(params);
        }

        @Override
        protected void onPostExecute(String result) {
            applyResult(result);
        }

        protected String requestGoods(Object... params) {
            // loadType is stored on the task so that the result handler knows whether to replace
            // or append rows.
            loadType = (Integer) params[0];
            String content = null;
            try {

                JSONObject jsonObj = new JSONObject();
                jsonObj.put("ActionName", "get_goods");
                jsonObj.put("keywords", params[1]);
                jsonObj.put("seller_id", userEntity.getSeller_id());
                jsonObj.put("CurPage", params[2]);
                // The page size is sent as a string, while CurPage and vid are sent as numbers.
                jsonObj.put("PageSize", String.valueOf(pageSize));
                jsonObj.put("vid", vid);

                String jsonEntity = jsonObj.toString();
                HttpClient2 http = new HttpClient2();
                String urlPath = ApiConstants.SERVER_URL;
                content = http.request(jsonEntity, "MainPage", urlPath);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return content;
        }

        /**
         * 提交结果后调用
         */
        protected void applyResult(String content) {
            // Exceptions while showing the result are only printed. The list then stays as the
            // last step left it.
            try {
                getSearchData(loadType, content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class RecordLoadTask extends AsyncTask<String, Void, List<RecordEntity>> {
        private String keyword;

        @Override
        protected List<RecordEntity> doInBackground(String... params) {
            return queryRecords(params);
        }

        @Override
        protected void onPostExecute(List<RecordEntity> result) {
            showRecords(result);
        }

        protected List<RecordEntity> queryRecords(String... params) {
            // The keyword is kept so that showRecords can pass the same filter text to the
            // adapter.
            keyword = params[0];

            return DatabaseHelper.getInstance().queryRecords("record_pickshopping", keyword);
        }

        /**
         * 显示搜索历史，并设置关键字
         */
        protected void showRecords(List<RecordEntity> result) {
            recordAdapter.setKeyword(keyword);
            recordAdapter.getList().clear();
            if (result != null && result.size() > 0)
                recordAdapter.getList().addAll(result);
            recordAdapter.notifyDataSetChanged();
            // The record list is hidden whenever no records match, so no clear row is shown for an
            // empty history.
            if (recordAdapter.getList().size() == 0)
                recordListView.setVisibility(View.INVISIBLE);
            else
                recordListView.setVisibility(View.VISIBLE);
        }
    }

    class RecordClearTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return clearRecords(params);
        }

        protected String clearRecords(String... params) {
            DatabaseHelper.getInstance().deleteRecords("record_pickshopping");
            return null;
        }
    }

    class SellerStateTask extends AsyncTask<String, Void, String> {
        private String[] flagParams;

        @Override
        protected String doInBackground(String... params) {
            flagParams = params;
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            refreshList(updateGoodsSellerState(flagParams));
        }

        protected String updateGoodsSellerState(String... params) {

            // This loop runs on the main thread from onPostExecute, so it never meets the list
            // being cleared or appended at the same time.
            for (int i = 0; i < adapter.getList().size(); i++) {
                // An id that matches no loaded row changes nothing. Every row with an equal id is
                // updated, not just the first.
                if (params[0].equals(String.valueOf(adapter.getList().get(i).good_id))) {
                    adapter.getList().get(i).onseller = Boolean.parseBoolean(params[1]);
                }
            }
            return null;
        }

        protected void refreshList(String result) {
            adapter.notifyDataSetChanged();
            resetListView();
        }
    }
}
