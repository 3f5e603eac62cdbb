package com.elvelin.framework.myshop.shopping.manage.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.ViewGroup;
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
import com.elvelin.framework.myshop.adapter.ShopManagerSellingGoodsSearchAdapter;
import com.elvelin.framework.pickshopping.ui.v2.response.ShareGoodsResponse;
import com.elvelin.framework.pickshopping.util.DateUtils;
import com.elvelin.framework.pickshopping.util.ShareHelper;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.selberix.asdsellerapk.MaisidiApplication;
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
 * Search screen for the seller's goods. Typing shows saved keyword history, and the search icon
 * runs a paged server search. Edit, take-down, delete and share actions on a row come back through
 * OnOperationListener.
 */
public class ShoppingManageSearchActivity extends SuperActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, ShopManagerSellingGoodsSearchAdapter.OnOperationListener {
    private IWXAPI api;
    private String tag = this.getClass().getSimpleName();

    private PtrClassicFrameLayout mPtrFrame;
    private ListView mListView;
    private int lastVisibleItem;

    private SearchGoodsTask task;

    private int pageSize = 10; // 分页
    private int loadedPages = 0;

    // 记录
    private ListView recordListView;
    private RecordAdapter recordAdapter;
    private EditText keyEdt;

    private ShopManagerSellingGoodsSearchAdapter adapter;

    private UserEntity userEntity;

    private int shareType = 1;
    GlobalEnty merchandiseEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.search);

        this.setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, Gravity.CENTER);
        View cView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(cView, lp);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        View backBtn = findViewById(R.id.actionbar_back);
        backBtn.setOnClickListener(this);
        View option_del = findViewById(R.id.option_del);
        option_del.setOnClickListener(this);
        findViewById(R.id.option_search_icon).setOnClickListener(this);

        findViewById(R.id.actionbar_title).setVisibility(View.GONE);
        findViewById(R.id.actionbar_option).setVisibility(View.GONE);
        findViewById(R.id.actionbar_search).setVisibility(View.VISIBLE);
        // 微信分享
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        MaisidiApplication.getInstance().mTencent = Tencent
                .createInstance("YOUR_QQ_APP_ID", this);
        MaisidiApplication.getInstance().mInfo = new UserInfo(this, MaisidiApplication.getInstance().mTencent.getQQToken());

        // getData must run before anything sends a request, because every request reads seller_id
        // from userEntity.
        getData();
        initView();
        addlistener();

        // 注册广播接收者
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE");
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE");
        // Listens for the same take-down and delete broadcasts this screen sends itself, so its
        // own list and any other registered screen drop the item. Unregistered in onDestroy.
        this.registerReceiver(this.receiver, intentFilter);
    }

    // 获取数据
    private void getData() {
        // The launching intent must carry a "UserEntity" extra. Without it, getExtras() or later
        // getSeller_id() calls fail.
        userEntity = (UserEntity) this.getIntent().getExtras().getSerializable("UserEntity");
    }

    private void initView() {
        keyEdt = (EditText) findViewById(R.id.option_search);

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down reloads from the first page and replaces the list.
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
        View footerView = LayoutInflater.from(this).inflate(R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The footer's "more" text gives a tap alternative to scrolling to the bottom to
                // load the next page.
                ShoppingManageSearchActivity.this.loadListData(2);
            }
        });
        mListView.setFooterDividersEnabled(false);
        // The footer is added as non-selectable, so item clicks land only on goods rows and their
        // position indexes adapter.getList() directly.
        mListView.addFooterView(footerView, null, false);
        recordListView = (ListView) findViewById(R.id.record);
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any row at position equal to the record count sits past the last record and acts
                // as "clear history". The history is emptied on screen first, then in the database
                // on a background task.
                if (position == recordAdapter.getList().size()) {
                    recordAdapter.getList().clear();
                    recordAdapter.notifyDataSetChanged();
                    new ClearRecordsTask().execute();
                } else {
                    String keyword = recordAdapter.getList().get(position).record;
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
        // Loads the stored history once at startup with an empty keyword.
        new LoadRecordsTask().execute("");
        adapter = new ShopManagerSellingGoodsSearchAdapter(this);
        adapter.setOperationListener(this);
        mListView.setAdapter(adapter);
    }

    // 添加监听
    private void addlistener() {
        keyEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit to the keyword drops the current results and switches back to history
                // filtered by the new text. Results only return when the search icon is tapped.
                adapter.getList().clear();
                adapter.notifyDataSetChanged();
                findViewById(R.id.swipe_refresh_widget).setVisibility(View.INVISIBLE);
                findViewById(R.id.record).setVisibility(View.VISIBLE);
                new LoadRecordsTask().execute(s.toString());
            }
        });
    }

    private void resetView() {
        this.findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        this.findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        this.findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    /**
     * @param mode 0:onCreate加载数据 1:下拉刷新重新加载数据 2:加载更多
     */
    public void loadListData(int mode) {

        // Only one search runs at a time. The previous task is cancelled so a late response cannot
        // overwrite newer results. Refresh is only marked complete here for modes other than 1,
        // because in mode 1 the pull-refresh is the request now being started.
        if (task != null) {
            if (mode != 1) {
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }
        resetView();
        if (mode == 0) {
            this.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        }

        if (mode == 1) {
            adapter.getList().clear();
            adapter.notifyDataSetChanged();
        }

        // dataFrom is a 1-based page number sent to the server. Modes 0 and 1 always ask for page
        // 1.
        int dataFrom = 1;
        if (mode == 2) {
            this.findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);

            // The next page follows the count of server pages already loaded, so rows removed
            // locally do not shift it.
            dataFrom = loadedPages + 1;
        }
        task = new SearchGoodsTask();
        // Parameter order (mode, keyword, dataFrom) must match the casts in
        // SearchGoodsTask.doInBackground.
        task.execute(mode, keyEdt.getText().toString().trim(), dataFrom);
    }

    /**
     * Parses one page of search results. Modes 0 and 1 replace the list, and mode 2 appends to it.
     * If the response is null, for example with no network, parsing throws and is caught. The page
     * then counts as empty, so in modes 0 and 1 the list ends up cleared.
     */
    private void getSearchData(int mode, String value) {

        this.resetView();
        mPtrFrame.refreshComplete();

        List<GlobalEnty> list = new ArrayList<>();

        try {
            // 根据返回数据解析
            JSONObject responseObj = new JSONObject(value);
            // Only the "成功" message is treated as success. Any other message is shown to the user
            // and yields an empty page.
            if (responseObj.has("Message") && responseObj.getString("Message").equals("成功")) {
                String jsonarray_str = responseObj.getString("Data");
                JSONArray jsonarray = new JSONArray(jsonarray_str);
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject obj = jsonarray.getJSONObject(i);

                    GlobalEnty globalEnty = new GlobalEnty();
                    globalEnty.setGoods_id(obj.getString("id")); // id
                    globalEnty.setPath(obj.getString("img")); // 图片
                    globalEnty.setProfitMoney(obj.getString("profit")); // 利润
                    globalEnty.setMarketPrice(obj.getString("market_price")); // 市场价格
                    globalEnty.setSellingPrice(obj.getString("sell_price")); // 售卖价格
                    globalEnty.setShopTitle(obj.getString("name")); // 名称
                    globalEnty.setStore(obj.getString("store_nums")); // 库存
                    globalEnty.setSku_nums(obj.getString("sku")); // 规格数量

                    globalEnty.setMin_sell(obj.getString("min_sell"));
                    globalEnty.setMin_profit(obj.getString("min_profit"));

                    // 销售垫底及显示
                    globalEnty.setSell_person(obj.getString("sellnum"));

                    // 代微信微信分享链接需要
                    globalEnty.setCopy_good_id(obj.has("copy_good_id") ? obj.getString("copy_good_id") : null);
                    // 以下需要
                    globalEnty.setCommend_id(obj.getString("commend_id")); // 对应pid
                    globalEnty.setPrice_type(obj.getString("price_type"));
                    // 特价 0 无 1有
                    globalEnty.setZis_special_price(obj.getString("zis_special_price"));
                    // 特价时间
                    if (globalEnty.getZis_special_price().equals("1")
                            || globalEnty.getZis_special_price().equals("2")) {
                        globalEnty.setZbegin_date(DateUtils.formatDate(obj.getString("zbegin_date")));
                        globalEnty.setZend_date(DateUtils.formatDate(obj.getString("zend_date")));
                    }
                    // 0：非活动，1：活动
                    if (obj.has("is_xg")) {
                        String is_xg = obj.getString("is_xg");
                        globalEnty.setIs_xg(is_xg);
                        if (is_xg.equals("1")) {
                            globalEnty.setXg_begindate(DateUtils.formatDate(obj.getString("xg_begindate")));
                            globalEnty.setXg_enddate(DateUtils.formatDate(obj.getString("xg_enddate")));
                        }
                    } else {
                        globalEnty.setIs_xg("0");
                    }

                    globalEnty.setIs_virtual(obj.has("is_virtual") ? obj.getString("is_virtual") : "");
                    // 全选标记
                    globalEnty.checked = adapter.selectAll;

                    list.add(globalEnty);
                }
            } else if (responseObj.has("Message") && responseObj.getString("Message").equals("数据错误")) {
                this.showToast(responseObj.getString("Message"));
            } else {
                this.showToast(responseObj.getString("Message"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mode == 0 || mode == 1) {
            adapter.getList().clear();
            loadedPages = 0;
        }

        // An empty page, including a failed one, switches the footer to "no more". This is set
        // before resetListView decides whether the footer is shown at all.
        if (list.size() == 0) {
            TextView footerTextView = (TextView) this.findViewById(R.id.more_text);
            footerTextView.setText(R.string.footerview_nomore);
        } else {
            loadedPages++;
        }

        adapter.getList().addAll(list);
        adapter.notifyDataSetChanged();
        resetListView();
    }

    /**
     * Shows the footer when the list has rows and the empty view otherwise. Callers run it after
     * every list change.
     */
    private void resetListView() {
        // 如果listview有数据就显示footerview,否则显示emptyview
        if (adapter.getList().size() == 0) {
            this.findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
            this.findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            this.findViewById(R.id.emptyview).setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void edit(int position) {
        // The position can be stale after the list shrinks, so out-of-range positions are ignored.
        // The same guard appears in soldOut, delete and share.
        if (position + 1 > adapter.getList().size())
            return;

        GlobalEnty globalEnty = adapter.getList().get(position);
        //该商品为单规格商品就进入编辑页面一
        // 该商品为多规格商品单就进入编辑页面二
        String sku_nums = globalEnty.getSku_nums();

        Intent intent = new Intent();
        intent.putExtra("MerchandiseEntity", globalEnty);
        intent.putExtra("UserEntity", userEntity);
        intent.putExtra("state", "0");
        // A stock value containing "无" blocks editing and shows a no-stock message instead.
        if (globalEnty.getStore().contains("无")) {
            MaisidiApplication.getInstance().handler.obtainMessage(0, "亲，没有库存哦").sendToTarget();
        } else {
            // A sku count above 1 opens the multi-spec editor, otherwise the single-spec editor.
            // sku_nums must be numeric, or parseInt throws here.
            if (Integer.parseInt(sku_nums) > 1) {
                intent.setClass(this, GoodsEdtMoreActivity.class);
            } else {
                intent.setClass(this, NewGoodsEdtOneActivity.class);
            }
            this.startActivity(intent);
        }
    }

    @Override
    public void soldOut(final int position) {
        if (position + 1 > adapter.getList().size())
            return;

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The item is read again when the user confirms, not when the dialog opens.
                GlobalEnty globalEnty = adapter.getList().get(position);
                // State "2" takes the item down. Delete uses state "1" with the same request.
                new UpdateStateTask().execute(globalEnty, "2", globalEnty.getCommend_id());
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("亲，您确定下架该商品吗")
                .setPositiveButton("确定", listener).setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    public void delete(final int position) {
        if (position + 1 > adapter.getList().size())
            return;

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                GlobalEnty globalEnty = adapter.getList().get(position);
                new UpdateStateTask().execute(globalEnty, "1", globalEnty.getCommend_id());
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("亲，您确定删除该商品吗")
                .setPositiveButton("确定", listener).setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Sends the take-down or delete request. It keeps the item and state so onPostExecute can
     * report which action succeeded.
     */
    class UpdateStateTask extends AsyncTask<Object, Void, String> { // doInBackground的参数类型,onProgressUpdate传递参数类型,最后一个是结果返回类型

        String state;
        GlobalEnty globalEnty;

        @Override
        protected String doInBackground(Object... params) { // 处理后台执行的任务,在后台线程执行
            String result = null;
            try {
                globalEnty = (GlobalEnty) params[0];
                boolean isWifi = NetworkUtil.isWifiConnected();
                boolean isMobile = NetworkUtil.isMobileConnected();
                // 1. 判断是否有网络
                if (isWifi || isMobile) {
                    String goods_id = globalEnty.getGoods_id();
                    state = (String) params[1];
                    String commend_id = (String) params[2];
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("goodAction", "setgood_pricestate");
                    jsonObject.put("goods_id", goods_id);
                    jsonObject.put("state", state); // 2,下架 1, 删除
                    jsonObject.put("seller_id", userEntity.getSeller_id());
                    jsonObject.put("com_id", commend_id);
                    jsonObject.put("products", new JSONArray());
                    String parameter = jsonObject.toString();
                    HttpClient2 httpClient = new HttpClient2();
                    result = httpClient.post(parameter, ApiConstants.ACTION_GOODS, ApiConstants.URL_GOODS);
                } else {
                    ShoppingManageSearchActivity.this.showToast("亲，没网络哦");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) { // 运行在主线程,可以更新UI
            try {
                getUndercarriageTask(result, globalEnty, state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On success, broadcasts the changed item so every registered list removes it, then shows the
     * matching success message. Any other response message is shown as is.
     */
    private void getUndercarriageTask(String value, GlobalEnty globalEnty, String state) {
        try {
            // 根据返回数据解析
            JSONObject responseObj = new JSONObject(value);
            if (responseObj.has("Message") && responseObj.getString("Message").equals("成功")) {

                if (state == "2") {
                    Intent broadIntent = new Intent();
                    broadIntent.setAction("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE");
                    broadIntent.putExtra("entity", globalEnty);
                    ShoppingManageSearchActivity.this.sendBroadcast(broadIntent);
                } else if (state == "1") {
                    Intent broadIntent = new Intent();
                    broadIntent.setAction("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE");
                    broadIntent.putExtra("entity", globalEnty);
                    ShoppingManageSearchActivity.this.sendBroadcast(broadIntent);
                }

                if (state.equals("2")) {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, "下架成功").sendToTarget();
                } else if (state.equals("1")) {
                    MaisidiApplication.getInstance().handler.obtainMessage(0, "删除成功").sendToTarget();
                }
            } else if (responseObj.has("Message") && responseObj.getString("Message").equals("数据错误")) {
                this.showToast(responseObj.getString("Message"));
            } else {
                this.showToast(responseObj.getString("Message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void share(int position) {
        if (position + 1 > adapter.getList().size())
            return;
        // Kept in a field because the share response callback builds its text from this item.
        merchandiseEntity = adapter.getList().get(position);
        showProgressDialog(R.string.loading);
        getShareInfo(merchandiseEntity.getGoods_id());
    }

    /**
     * Removes the broadcast item from the results by goods id. When that empties the list, the
     * first page is loaded again with the current keyword.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (arg1 == null) {
                return;
            }
            if (!arg1.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE") && !arg1.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE")) { // 获取的值,为下架和删除商品时传递的值
                return;
            }
            if (!arg1.hasExtra("entity")) {
                return;
            }
            GlobalEnty globalEnty = (GlobalEnty) arg1.getSerializableExtra("entity");
            if (globalEnty == null) {
                return;
            }
            for (int i = 0; i < adapter.getList().size(); i++) {
                if (globalEnty.getGoods_id().equals(adapter.getList().get(i).getGoods_id())) {
                    adapter.getList().remove(i--);
                }
            }
            adapter.notifyDataSetChanged();
            ShoppingManageSearchActivity.this.resetListView();

            // 列表被清空后重新加载第一页
            if (adapter.getList().size() == 0) {
                ShoppingManageSearchActivity.this.loadListData(0);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Paired with registerReceiver in onCreate. Skipping it would leak the receiver after the
        // screen closes.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                this.finish();
                break;
            case R.id.option_del:
                keyEdt.getText().clear();
                break;
            // The search icon hides the history and shows results. An empty or blank keyword
            // clears the results and shows the empty view without calling the server. Only
            // non-empty keywords are saved to history.
            case R.id.option_search_icon:
                NetworkUtil.checkNetwork(this);
                recordAdapter.getList().clear();
                recordAdapter.notifyDataSetChanged();
                findViewById(R.id.record).setVisibility(View.INVISIBLE);
                findViewById(R.id.swipe_refresh_widget).setVisibility(View.VISIBLE);
                String keyword = keyEdt.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    adapter.getList().clear();
                    adapter.notifyDataSetChanged();
                    findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
                    findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
                } else {
                    saveRecord(keyword);
                    loadListData(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Database write runs on its own thread, off the main thread. Nothing waits for it to finish.
     */
    private void saveRecord(final String s) {
        new Thread() {
            public void run() {
                DatabaseHelper.getInstance().insertRecord("record_pickshopping", s);
            }
        }.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GlobalEnty merchandiseEntity = adapter.getList().get(position);
        Intent intent = new Intent(ShoppingManageSearchActivity.this, GoodsDetailActivity.class);
        intent.putExtra("MerchandiseEntity", merchandiseEntity);
        intent.putExtra("UserEntity", userEntity);
        intent.putExtra("state", "0");
        this.startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // lastVisibleItem counts the footer, so with 10 rows the list has been scrolled to the
            // end when it equals 11. Only then, once scrolling stops, is the next page requested.
            if (lastVisibleItem != adapter.getList().size() + 1)
                return;
            this.loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    /**
     * Runs one search request. mode is stored in the task so onPostExecute knows whether to
     * replace or append. On no network it returns null.
     */
    class SearchGoodsTask extends AsyncTask<Object, Void, String> { // doInBackground的参数类型,onProgressUpdate传递参数类型,最后一个是结果返回类型
        private int mode;

        @Override
        protected String doInBackground(Object... params) { // 处理后台执行的任务,在后台线程执行
            String result = null;
            try {
                mode = (Integer) params[0];
                boolean isWifi = NetworkUtil.isWifiConnected();
                boolean isMobile = NetworkUtil.isMobileConnected();
                // 1. 判断是否有网络
                if (isWifi || isMobile) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("goodAction", "getgood_seller");
                    jsonObject.put("seller_id", userEntity.getSeller_id());
                    jsonObject.put("state", "0");
                    // The server pages with dataFrom (page number) and dataLength (pageSize).
                    jsonObject.put("dataFrom", (Integer) params[2]);
                    jsonObject.put("dataLength", pageSize);
                    jsonObject.put("keyword", params[1]);
                    String parameter = jsonObject.toString();
                    HttpClient2 httpClient = new HttpClient2();
                    result = httpClient.post(parameter, ApiConstants.ACTION_GOODS, ApiConstants.URL_GOODS);
                } else {
                    ShoppingManageSearchActivity.this.showToast("亲，没网络哦");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) { // 运行在主线程,可以更新UI
            try {
                getSearchData(mode, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getShareInfo(String goods_id) {
        try {
            JSONObject parameter = new JSONObject();
            parameter.put("goodAction", "get_share_info");
            parameter.put("goods_id", goods_id);
            parameter.put("seller_id", userEntity.getSeller_id());
            new AsyncHttpUtils().request2(parameter.toString(), ApiConstants.ACTION_GOODS, ApiConstants.URL_SHARE, new AsyncHttpUtils.OnResponseListener() {

                @Override
                public void onResponse(int statusCode, String responseContent, Throwable error) {
                    // The progress dialog opened in share() is closed for every outcome, including
                    // errors.
                    hideProgressDialog();
                    ShareGoodsResponse shareGoodsResponse = JsonUtils.fromJson(responseContent, ShareGoodsResponse.class);
                    // Only Code "0000" counts as success. Otherwise the server message is shown,
                    // or a generic error if there is none.
                    if (shareGoodsResponse != null && !TextUtils.isEmpty(shareGoodsResponse.Code) && shareGoodsResponse.Code.equals("0000")) {
                        // The share text is the name, then a new line, the special-price label
                        // only when the flag is "1", the currency label and the price returned by
                        // the server.
                        String content = merchandiseEntity.good_name
                                + "\n"
                                + (merchandiseEntity.zis_special_price != null && merchandiseEntity.zis_special_price.trim().equals("1") ? getString(R.string.goods_detail_special_price) + "：" : "")
                                + getString(R.string.money)
                                + shareGoodsResponse.Data.price;
                        new ShareHelper(ShoppingManageSearchActivity.this, merchandiseEntity.getPath(), api, shareGoodsResponse.Data.url, shareGoodsResponse.Data.title, content, shareType,
                                goods_id, "1").show(findViewById(R.id.parent));


                    } else if (shareGoodsResponse != null && !TextUtils.isEmpty(shareGoodsResponse.Message)) {
                        showToast(shareGoodsResponse.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Fills the history list with saved records matching keyword, and hides the list when nothing
     * matches.
     */
    public class LoadRecordsTask extends AsyncTask<String, Void, List<RecordEntity>> {
        private String keyword;

        @Override
        protected List<RecordEntity> doInBackground(String... params) { // 处理后台执行的任务,在后台线程执行
            keyword = params[0];
            return DatabaseHelper.getInstance().queryRecords("record_pickshopping", keyword);
        }

        @Override
        protected void onPostExecute(List<RecordEntity> result) { // 运行在主线程,可以更新UI
            recordAdapter.setKeyword(keyword);
            recordAdapter.getList().clear();
            if (result != null && result.size() > 0) {
                recordAdapter.getList().addAll(result);
            }
            recordAdapter.notifyDataSetChanged();
            if (recordAdapter.getList().size() == 0) {
                recordListView.setVisibility(View.INVISIBLE);
            } else {
                recordListView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Clears stored history in the background. The on-screen list has already been emptied by the
     * caller.
     */
    class ClearRecordsTask extends AsyncTask<String, Void, String> { // doInBackground的参数类型,onProgressUpdate传递参数类型,最后一个是结果返回类型
        @Override
        protected String doInBackground(String... params) {// 处理后台执行的任务,在后台线程执行
            DatabaseHelper.getInstance().deleteRecords("record_pickshopping");
            return null;
        }

    }
}
