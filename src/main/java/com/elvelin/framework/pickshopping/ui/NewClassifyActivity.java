package com.elvelin.framework.pickshopping.ui;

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
import android.widget.LinearLayout;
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
import com.elvelin.framework.pickshopping.adapter.NewClassifyHotSearchAdapter;
import com.elvelin.framework.pickshopping.adapter.NewSearchClassifyAdapter;
import com.elvelin.framework.pickshopping.adapter.PickShoppingAdapter;
import com.elvelin.framework.pickshopping.adapter.ShopsPickShoppingAdapter;
import com.elvelin.framework.pickshopping.entity.ClassifyEntity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.widget.HorizontalListView;
import com.elvelin.framework.widget.MyGridView;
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
 * @Description:搜索页面
 */
public class NewClassifyActivity extends SuperActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    String producturl;
    String seller_type;
    UserEntity userEntity;
    SearchTask searchTask;
    private String tag = getClass().getSimpleName();
    private PtrClassicFrameLayout mPtrFrame;
    private int lastVisibleItem;
    private int pageSize = 10;
    private ListView shoppingListView;
    EditText keyEdt;

    PickShoppingAdapter shoppingAdapter;
    private RecordAdapter recordAdapter;
    private ListView recordListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_search);
        seller_type = PrefsManager.getInstance().getPrefs().getString("dt_seller_type", "0");
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View cv = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(cv, params);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.option_del).setOnClickListener(this);
        findViewById(R.id.option_search_icon).setOnClickListener(this);
        findViewById(R.id.actionbar_title).setVisibility(View.GONE);
        findViewById(R.id.actionbar_option).setVisibility(View.GONE);
        findViewById(R.id.actionbar_search).setVisibility(View.VISIBLE);

        // getData must run before initView, because the adapters are built from userEntity and
        // producturl.
        getData();
        initView();
        addlistener();
        // initUI sets classify_ll, which the text watcher and loadListData use.
        initUI();
        // 注册商品状态变化广播，更新商品
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS");
        filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE");
        filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE");
        // This receiver must stay registered until onDestroy unregisters it. Registering it a
        // second time without unregistering would not pair up.
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        // 注销商品状态变化广播
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void getData() {
        Intent intent = getIntent();
        // The activity needs extras carrying the UserEntity and producturl. Without extras,
        // getExtras returns null and this line throws.
        userEntity = (UserEntity) intent.getExtras().getSerializable("UserEntity");
        producturl = intent.getExtras().getString("producturl");

    }

    private void initView() {
        keyEdt = (EditText) findViewById(R.id.option_search);

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down refresh reloads page 1 without the waiting dialog.
                loadListData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);

        // ListViews
        shoppingListView = (ListView) findViewById(android.R.id.list);
        shoppingListView.setOnScrollListener(this);
        shoppingListView.setOnItemClickListener(this);
        // The footer is added as a row that cannot be selected, so item clicks map directly to
        // adapter positions.
        final View footerView = LayoutInflater.from(this).inflate(R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the footer text loads the next page, just as scrolling to the end does.
                loadListData(2);
            }
        });
        shoppingListView.setFooterDividersEnabled(false);
        shoppingListView.addFooterView(footerView, null, false);

        recordListView = (ListView) findViewById(R.id.record);
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the record count is the row after the last record, and it
                // clears the whole history. The list is emptied on screen at once and the stored
                // table is cleared in the background.
                if (position == recordAdapter.getList().size()) {
                    // 清空所有记录
                    recordAdapter.getList().clear();
                    recordAdapter.notifyDataSetChanged();
                    new ClearRecordTask().execute(new String[0]);
                } else {
                    // 选择一条搜索记录
                    String keyword = recordAdapter.getList().get(position).record;
                    // Picking a record only fills the search box and moves the cursor to the end.
                    // The text change then queries the records again, and no search is sent until
                    // the search icon is pressed.
                    if (TextUtils.isEmpty(keyword)) {
                        return;
                    }
                    keyEdt.setText(keyword);
                    keyEdt.setSelection(keyword.length());
                }
            }
        });
        recordAdapter = new RecordAdapter(this);
        recordListView.setAdapter(recordAdapter);

        // seller_type is read again here. Type "3" uses the shops adapter, and every other type
        // uses the default adapter.
        seller_type = PrefsManager.getInstance().getPrefs().getString("dt_seller_type", "0");
        if (seller_type.equals("3")) {
            shoppingAdapter = new ShopsPickShoppingAdapter(userEntity, this);
            ((PickShoppingAdapter) shoppingAdapter).producturl = producturl;
            shoppingListView.setAdapter(shoppingAdapter);
        } else {
            shoppingAdapter = new PickShoppingAdapter(userEntity, this);
            ((PickShoppingAdapter) shoppingAdapter).producturl = producturl;
            shoppingListView.setAdapter(shoppingAdapter);
        }


    }

    private void addlistener() {
        keyEdt.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Every edit of the box throws away the current results. A non-blank keyword shows the
            // matching history, and a blank one brings back the category layout.
            public void afterTextChanged(Editable s) {
                shoppingAdapter.getList().clear();
                shoppingAdapter.notifyDataSetChanged();
                final String keyword = s.toString();
                if (!TextUtils.isEmpty(keyword.trim())) {
                    // 在本地搜索记录中查询
                    classify_ll.setVisibility(View.INVISIBLE);
                    findViewById(R.id.swipe_refresh_widget).setVisibility(View.INVISIBLE);
                    findViewById(R.id.record).setVisibility(View.VISIBLE);
                    new RecordQueryTask().execute(new String[]{keyword});
                } else {
                    classify_ll.setVisibility(View.VISIBLE);
                    findViewById(R.id.swipe_refresh_widget).setVisibility(View.INVISIBLE);
                    findViewById(R.id.record).setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    private void resetView() {
        findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    /**
     * 加载列表数据
     *
     * @param loadType 加载类型 0:第一次加载,显示等待提示; 1:刷新,不显示等待提示; 2:加载更多
     */
    public void loadListData(int loadType) {
        classify_ll.setVisibility(View.GONE);
        findViewById(R.id.swipe_refresh_widget).setVisibility(View.VISIBLE);
        findViewById(R.id.record).setVisibility(View.GONE);
        // Cancels any search still running, so that an earlier result cannot arrive later and
        // overwrite the list. A refresh leaves the pull-down indicator alone because the new
        // search will end it.
        if (null != searchTask) {
            if (loadType != 1) {
                // 非刷新时结束下拉刷新状态
                mPtrFrame.refreshComplete();
            }
            searchTask.cancel(true);
        }
        resetView();
        if (loadType == 0) {
            showProgressDialog(R.string.loading);
        }
        if (loadType == 1) {
            shoppingAdapter.getList().clear();
            shoppingAdapter.notifyDataSetChanged();
        }

        // Load types 0 and 1 always start again from page 1. Only type 2 goes on from the rows
        // already shown.
        int pageIndex = 1;
        if (loadType == 2) {
            // 显示"正在加载"
            findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int count = shoppingAdapter.getList().size();
            // Works out the next page number from the rows already loaded. For example, 20 rows
            // with pageSize 10 divide evenly and give page 3, while 25 rows leave a remainder and
            // give page 4.
            pageIndex = count % pageSize > 0 ? (count / pageSize + 2) : (count / pageSize + 1);
        }

        searchTask = new SearchTask();
        searchTask.execute(loadType, keyEdt.getText().toString().trim(), pageIndex);
    }

    /**
     * @param loadType 加载类型 0:第一次加载,显示等待提示; 1:刷新,不显示等待提示; 2:加载更多
     * @param result
     * @Description:处理商品列表返回结果
     */
    private void getSearchData(int loadType, String result) {
        // Ends the loading dialog, the footer state and, for a refresh, the pull-down indicator
        // before the list is rebuilt, whatever the result.
        hideProgressDialog();
        resetView();
        if (loadType == 1) {
            mPtrFrame.refreshComplete();
        }
        List<GlobalEnty> tempList = new ArrayList<GlobalEnty>();
        // A parse error part-way through keeps the items already added to tempList, so a partial
        // page can still be shown.
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Items are read only when Message equals the success text. A "数据错误" message shows a
            // toast and leaves the list empty.
            if (jsonObject.has("Message") && jsonObject.getString("Message").equals("成功")) {
                String Data = jsonObject.getString("Data");
                JSONArray jsonArray = new JSONArray(Data);
                GlobalEnty merchandiseEntity = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject dataObject = jsonArray.getJSONObject(i);
                    merchandiseEntity = new GlobalEnty();
                    merchandiseEntity.setSeller_id(userEntity.getSeller_id());
                    merchandiseEntity.setGoods_id(dataObject.getString("good_id"));
                    merchandiseEntity.setCommodity_code(dataObject.getString("good_no"));
                    merchandiseEntity.setPath(dataObject.getString("img_url"));
                    merchandiseEntity.setProfitMoney(dataObject.getString("avg_profits"));
                    merchandiseEntity.setMarketPrice(dataObject.getString("market_price"));
                    merchandiseEntity.setIs_gold(dataObject.getString("is_gold"));
                    // Seller type "1" sees shops_price as the selling price. All other types see
                    // sell_price, and shops_price is still kept separately.
                    if (seller_type.equals("1")) {
                        merchandiseEntity.setSellingPrice(dataObject.getString("shops_price"));
                    } else {
                        merchandiseEntity.setSellingPrice(dataObject.getString("sell_price"));
                    }
                    merchandiseEntity.setShops_price(dataObject.getString("shops_price"));
                    // cash_back is optional and is left unset when the response does not include
                    // it.
                    if (dataObject.has("cash_back")) {
                        merchandiseEntity.setCash_back(dataObject.getString("cash_back"));
                    }
                    merchandiseEntity.setShopTitle(dataObject.getString("good_name"));
                    merchandiseEntity.setStore(dataObject.getString("good_store"));
                    merchandiseEntity.setSku_nums(dataObject.getString("sku_nums"));
                    merchandiseEntity.setSell_person(dataObject.getString("sell_num"));
                    merchandiseEntity.setOnseller(dataObject.getString("onseller"));
                    merchandiseEntity.setBGooods_id(dataObject.getString("goods_bid"));
                    merchandiseEntity.setZis_special_price(dataObject.getString("zis_special_price"));
                    // Start and end dates are read only when zis_special_price is "1" or "2". For
                    // any other value they stay unset.
                    if (merchandiseEntity.getZis_special_price().equals("1") || merchandiseEntity.getZis_special_price().equals("2")) {
                        merchandiseEntity.setZbegin_date(dataObject.getString("zbegin_date"));
                        merchandiseEntity.setZend_date(dataObject.getString("zend_date"));
                    }
                    // When is_xg is absent it is stored as "0", so later checks never see null.
                    if (dataObject.has("is_xg")) {
                        String is_xg = dataObject.getString("is_xg");
                        merchandiseEntity.setIs_xg(is_xg);
                        if (is_xg.equals("1")) {
                            merchandiseEntity.setXg_begindate(dataObject.getString("zbegin_date"));
                            merchandiseEntity.setXg_enddate(dataObject.getString("xg_enddate"));
                        }
                    } else {
                        merchandiseEntity.setIs_xg("0");
                    }
                    // is_virtual falls back to an empty string when the field is missing.
                    merchandiseEntity.setIs_virtual(dataObject.has("is_virtual") ? dataObject.getString("is_virtual") : "");
                    tempList.add(merchandiseEntity);

                }
            } else if (jsonObject.has("Message") && jsonObject.getString("Message").equals("数据错误")) {
                showToast(jsonObject.getString("Message"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // First loads and refreshes replace the list with the new page. Loading more (type 2) adds
        // the page to the end of what is already shown.
        if (loadType == 0 || loadType == 1) {
            shoppingAdapter.getList().clear();
        }

        // An empty page, including a failed request or a response that could not be parsed, shows
        // the "no more" footer text.
        if (tempList.size() == 0) {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        }
        shoppingAdapter.getList().addAll(tempList);
        shoppingAdapter.notifyDataSetChanged();
        resetListView();
    }

    /**
     * @Description:重置刷新状态
     */
    private void resetListView() {
        if (shoppingAdapter.getList().size() == 0) {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        }
    }

    @SuppressLint("InflateParams")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.option_del: {
                // 搜索框清除按钮
                keyEdt.getText().clear();
            }
            break;
            case R.id.actionbar_back: {
                // 标题栏返回按钮
                finish();
            }
            break;
            case R.id.clear: {
                ((EditText) findViewById(R.id.price_min)).setText(null);
                ((EditText) findViewById(R.id.price_max)).setText(null);
                ((EditText) findViewById(R.id.price_profit)).setText(null);

            }
            break;
            case R.id.option_search_icon: {

                NetworkUtil.hideKeyboard(this);
                // 清空布局
                recordAdapter.getList().clear();
                recordAdapter.notifyDataSetChanged();
                findViewById(R.id.record).setVisibility(View.INVISIBLE);
                findViewById(R.id.swipe_refresh_widget).setVisibility(View.VISIBLE);
                // Only a trimmed, non-blank keyword is saved to history and searched. A blank one
                // clears the results and hides the footer text.
                final String keyword = keyEdt.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    shoppingAdapter.getList().clear();
                    shoppingAdapter.notifyDataSetChanged();
                    // 隐藏"没有更多"文字
                    findViewById(R.id.more_text).setVisibility(View.INVISIBLE);

                    return; // 关键字为空,不执行搜索
                }
                // 保存搜索记录并搜索
                saveRecord(keyword);
                // The record is saved in the background while the search starts as a refresh from
                // page 1.
                loadListData(1);
            }
            break;
            default: {
            }
            break;
        }
    }

    private void saveRecord(final String keyword) {
        // The history insert runs on its own thread so that database work stays off the main
        // thread.
        new Thread() {
            public void run() {
                DatabaseHelper.getInstance().insertRecord("record_pickshopping", keyword);
            }
        }.start();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The footer cannot be selected, so every clickable position is a goods row in the adapter
        // list.
        final GlobalEnty entity = shoppingAdapter.getList().get(position);
        Intent intent = new Intent(this, PickShoppingPutawayDetailActivity.class);
        intent.putExtra("UserEntity", userEntity);
        intent.putExtra("producturl", producturl);
        intent.putExtra("MerchandiseEntity", entity);
        startActivity(intent);

    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // The list has one extra row for the footer, so a full scroll to the end shows size + 1
        // rows. Loading the next page starts only once scrolling has come to rest at that point.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == shoppingAdapter.getList().size() + 1) {
            loadListData(2);
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stores the position just past the last visible row so onScrollStateChanged can compare
        // it with the adapter size plus the footer.
        lastVisibleItem = firstVisibleItem + visibleItemCount;

    }

    /**
     * @Description:异步任务，搜索商品
     */
    public class SearchTask extends AsyncTask {
        private int loadType;// 加载类型　0:第一次加载,显示等待提示; 1:刷新,不显示等待提示; 2:加载更多

        @Override
        protected Object doInBackground(Object... params) {
            return search(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onResult((String) result);
        }

        protected String search(Object... params) {
            loadType = (Integer) params[0];
            String result = null;
            try {
                final boolean isWifiAvailable = NetworkUtil.isWifiAvailable();
                final boolean isMobileAvailable = NetworkUtil.isMobileAvailable();
                // With neither Wi-Fi nor mobile data, result stays null and the result handler
                // still runs to reset the screen.
                if (!isWifiAvailable && !isMobileAvailable) {
                    showToast("亲，没网络哦");
                } else {
                    String keyword = (String) params[1];
                    int pageIndex = (Integer) params[2];
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("goodAction", "get_classgoods");
                    jsonObject.put("keyword", keyword);
                    jsonObject.put("seller_id", userEntity.getSeller_id());
                    // The server's offset field carries the page number worked out in
                    // loadListData, not a row offset. Rows is sent as a string.
                    jsonObject.put("offset", pageIndex);
                    jsonObject.put("rows", pageSize + "");

                    String parm = jsonObject.toString();
                    result = new HttpClient2().request(parm, ApiConstants.GOODS_ACTION_PATH, ApiConstants.GOODS_BASE_URL);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Any exception while handling the result is caught here, so a bad response cannot crash
         * the activity.
         */
        protected void onResult(String result) {
            try {
                getSearchData(loadType, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @Description:异步任务，查询搜索记录
     */
    class RecordQueryTask extends AsyncTask {
        private String keyword;

        @Override
        protected Object doInBackground(Object[] params) {
            return queryRecords((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showRecords((List<RecordEntity>) result);
        }

        protected List<RecordEntity> queryRecords(String... text) {
            keyword = text[0];
            // Records are looked up in the "record_pickshopping" table by the typed keyword.
            final List<RecordEntity> records = DatabaseHelper.getInstance().queryRecords("record_pickshopping", keyword);
            return records;
        }

        protected void showRecords(final List<RecordEntity> records) {
            // The keyword is passed to the adapter along with the rows, and the list is hidden
            // when nothing matches.
            recordAdapter.setKeyword(keyword);
            recordAdapter.getList().clear();
            if (null != records && records.size() > 0) {
                recordAdapter.getList().addAll(records);
            }
            recordAdapter.notifyDataSetChanged();
            if (recordAdapter.getList().size() == 0) {
                // 无搜索记录,隐藏列表
                recordListView.setVisibility(View.INVISIBLE);

            } else {
                recordListView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * @Description:异步类，清空搜索记录
     */
    class ClearRecordTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return clearRecords((String[]) params);
        }

        protected String clearRecords(String... text) {
            DatabaseHelper.getInstance().deleteRecords("record_pickshopping");
            return null;
        }
    }

    /**
     * @Description:广播接收类，接收商品上架、下架、删除的变化
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an intent or without an "entity" extra are ignored.
            if (null == intent) {
                return;
            }
            // For goods being activated, copy_good_id is used in preference to goods_id when it is
            // set. The matching list rows are then marked as on sale.
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS")) {// 激活商品
                if (!intent.hasExtra("entity")) {
                    return;
                }
                final GlobalEnty merchandiseEntity = (GlobalEnty) intent.getSerializableExtra("entity");
                String goods_id;
                String copy_goodsId = merchandiseEntity.getCopy_good_id();
                if (TextUtils.isEmpty(copy_goodsId)) {
                    goods_id = merchandiseEntity.getGoods_id();
                } else {
                    goods_id = copy_goodsId;
                }
                new UpdateOnsellerTask().execute(new String[]{goods_id, "true"});
            }
            // Taking goods down and deleting them are handled the same way: the on-sale flag of
            // the matching rows is set to "false".
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE") || intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE")) {// 取消激活商品
                if (!intent.hasExtra("entity")) {
                    return;
                }
                GlobalEnty merchandiseEntity = (GlobalEnty) intent.getSerializableExtra("entity");
                String goods_id;
                String copy_goodsId = merchandiseEntity.getCopy_good_id();
                if (TextUtils.isEmpty(copy_goodsId)) {
                    goods_id = merchandiseEntity.getGoods_id();
                } else {
                    goods_id = copy_goodsId;
                }
                new UpdateOnsellerTask().execute(new String[]{goods_id, "false"});
            }

        }
    };

    /**
     * @Description:异步任务，更新商品列表项状态
     */
    class UpdateOnsellerTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return params;
        }

        @Override
        protected void onPostExecute(Object result) {
            onUpdated(updateOnseller((String[]) result));
        }

        protected String updateOnseller(String... params) {
            final String goods_id = params[0];
            final String onseller = params[1];
            // Every row whose goods_id matches is updated, because the same goods may appear more
            // than once.
            for (int i = 0; i < shoppingAdapter.getList().size(); i++) {
                if (goods_id.equals(shoppingAdapter.getList().get(i).getGoods_id())) {
                    shoppingAdapter.getList().get(i).setOnseller(onseller);
                }
            }
            return null;
        }

        /**
         * Redraws the list after the on-sale flags have changed and shows the "no more" text again
         * if the list is empty.
         */
        protected void onUpdated(String result) {
            shoppingAdapter.notifyDataSetChanged();
            resetListView();
        }
    }

    LinearLayout classify_ll;
    LinearLayout add_classify_ll;
    HorizontalListView classify_horizontalListView;

    /**
     * Fills the category area with fixed entries: three identical "手机" groups, each with the same
     * four brands. The hot-search row uses the same four brands.
     */
    private void initUI() {
        classify_ll = (LinearLayout) findViewById(R.id.new_search_classify_layout);
        add_classify_ll = (LinearLayout) findViewById(R.id.new_search_classify_addll);
        classify_horizontalListView = (HorizontalListView) findViewById(R.id.new_search_classify_horizontalListView);
        final NewClassifyHotSearchAdapter adapter = new NewClassifyHotSearchAdapter(this);
        classify_horizontalListView.setAdapter(adapter);
        List<ClassifyEntity> List = new ArrayList<ClassifyEntity>();
        for (int i = 0; i < 3; i++) {
            ClassifyEntity classifyEntity = new ClassifyEntity();
            classifyEntity.setSid("sid" + i);
            classifyEntity.setName("手机");
            List<String> List2 = new ArrayList<String>();
            List2.add("三星");
            List2.add("苹果");
            List2.add("魅族");
            List2.add("小米");
            classifyEntity.setItems(List2);
            List.add(classifyEntity);
            addView(add_classify_ll, i, classifyEntity);
        }
        List<String> List2 = new ArrayList<String>();
        List2.add("三星");
        List2.add("苹果");
        List2.add("魅族");
        List2.add("小米");
        adapter.getList().addAll(List2);
    }

    private void addView(LinearLayout addll, int i, ClassifyEntity classifyEntity) {
        View view = LayoutInflater.from(this).inflate(R.layout.new_search_classify_item, null);
        TextView itemName = (TextView) view.findViewById(R.id.new_search_classify_item_title);
        MyGridView gridView = (MyGridView) view.findViewById(R.id.new_search_classify_item_gridView);
        NewSearchClassifyAdapter adapter = new NewSearchClassifyAdapter(this);
        gridView.setAdapter(adapter);
        adapter.getList().addAll(classifyEntity.getItems());
        adapter.notifyDataSetChanged();
        itemName.setText(classifyEntity.getName());
        // Each group view is inserted at index i, so the groups keep their loop order.
        addll.addView(view, i);
    }

}
