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
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelin.framework.adapter.ClassifyAdapter;
import com.elvelin.framework.adapter.RecordAdapter;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.db.DatabaseHelper;
import com.elvelin.framework.db.columns.RecordEntity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.adapter.NewPickShoppingAdapter;
import com.elvelin.framework.pickshopping.response.ClassifyResponse;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PickshoppingSearchActivity2 extends SuperActivity implements View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener{

    private String tag = getClass().getSimpleName();
    private PtrClassicFrameLayout mPtrFrame;
    SearchTask task;
    private ListView mListView;
    private ListView shoppingListView;
    private int pageSize=10;
    UserEntity userEntity;
    String producturl;
    EditText keyEdt;
    NewPickShoppingAdapter shoppingAdapter;
    private ClassifyAdapter adapter;
    private RecordAdapter recordAdapter;
    private ListView recordListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search2);
        Toolbar toolbar=(Toolbar)findViewById(com.luck.picture.lib.R.id.toolbar);
        this.setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams param=new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        View mTitleView=getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(mTitleView,param);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        findViewById(R.id.option_del).setOnClickListener(this);
        findViewById(R.id.option_search_icon).setOnClickListener(this);
        findViewById(R.id.actionbar_title).setVisibility(View.GONE);
        findViewById(R.id.actionbar_option).setVisibility(View.GONE);
        findViewById(R.id.actionbar_search).setVisibility(View.VISIBLE);
        // getData must run before initView, because initView builds the goods adapter from
        // userEntity and producturl.
        getData();
        initView();
        addlistener();

        // initView has already pointed mListView at the goods list, so from here on mListView
        // refers to the category list.
        mListView = findViewById(R.id.classify_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap anywhere on a category row flips its checkbox. The checked flag is what
                // the classify button later collects into comid.
                ClassifyAdapter.ClassifyItemHolder childHolder = (ClassifyAdapter.ClassifyItemHolder) view.getTag();
                childHolder.checkBox.toggle();
            }
        });
        adapter = new ClassifyAdapter(this);
        mListView.setAdapter(adapter);

        // The price fields and the category list are read back from the extras that the filter
        // broadcast below sends, so reopening the screen restores the previous filter state.
        if(getIntent().hasExtra("price_min")){
            ((EditText)findViewById(R.id.price_min)).setText(getIntent().getStringExtra("price_min"));
        }
        if(getIntent().hasExtra("price_max")){
            ((EditText)findViewById(R.id.price_max)).setText(getIntent().getStringExtra("price_max"));
        }
        if(getIntent().hasExtra("price_profit")){
            ((EditText)findViewById(R.id.price_profit)).setText(getIntent().getStringExtra("price_profit"));
        }
        List<ClassifyResponse.ClassifyEntity> list = null;
        if(getIntent().hasExtra("list")){
            list = (List<ClassifyResponse.ClassifyEntity>)getIntent().getSerializableExtra("list");
        }
        // Categories are fetched only when the caller passed none; a passed list keeps its checked
        // flags and is shown as is.
        if(list == null){
            new CategoryTask().execute();
        }else{
            adapter.addAll(list);
            adapter.notifyDataSetChanged();
        }

        // These actions are registered here and unregistered in onDestroy. The two calls must stay
        // paired, or the receiver leaks or the unregister throws.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS");
        filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE");
        filter.addAction("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE");
        registerReceiver(receiver,filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null) return;
            if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS")){
                if(!intent.hasExtra("entity")) return;
                GlobalEnty entity 		= (GlobalEnty) intent.getSerializableExtra("entity");
                // A copied goods id takes priority and the plain goods id is used only when it is
                // empty, so the id matches what the list stores in getGoods_id.
                String goodsId = entity.getCopy_good_id();
                // "true" marks the goods as on sale. The undercarriage and delete actions below
                // send "false".
                new SellerUpdateTask().execute(TextUtils.isEmpty(goodsId)?entity.getGoods_id():goodsId,"true");
            }
            if(intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_UNDERCARRIAGE") || intent.getAction().equals("com.selberix.asdsellerapk.ACTION_SHOPPING_DELETE")){
                if(!intent.hasExtra("entity")) return;
                GlobalEnty entity 		= (GlobalEnty) intent.getSerializableExtra("entity");
                String goodsId = entity.getCopy_good_id();
                new SellerUpdateTask().execute(TextUtils.isEmpty(goodsId)?entity.getGoods_id():goodsId,"false");
            }
        }
    };

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void getData(){
        Intent intent = getIntent();
        // getExtras() must be non-null, so this screen has to be started with the UserEntity and
        // producturl extras.
        userEntity = (UserEntity)intent.getExtras().getSerializable("UserEntity");
        producturl = intent.getExtras().getString("producturl");
    }

    private void initView(){
        keyEdt =((EditText)findViewById(R.id.option_search));
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // A pull-to-refresh uses mode 1, which clears the list and reloads page 1.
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

        shoppingListView = (ListView)findViewById(android.R.id.list);
        shoppingListView.setOnScrollListener(this);
        shoppingListView.setOnItemClickListener(this);
        View footerView = LayoutInflater.from(this).inflate(R.layout.footerview_new,null);
        // Tapping the footer text loads the next page in mode 2.
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadListData(2);
            }
        });
        shoppingListView.setFooterDividersEnabled(false);
        // The footer is added as not selectable, so item clicks only reach real goods rows. The
        // footer still counts in the list's item count, which onScrollStateChanged relies on.
        shoppingListView.addFooterView(footerView, null, false);

        recordListView = (ListView)findViewById(R.id.record);
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position one past the last record is taken as the clear-history row. It
                // empties the list at once and deletes the stored records in the background.
                if(position == recordAdapter.getList().size()){
                    recordAdapter.getList().clear();
                    recordAdapter.notifyDataSetChanged();
                    new RecordClearTask().execute();
                }else{
                    String record=recordAdapter.getList().get(position).record;
                    if(TextUtils.isEmpty(record)) return;
                    keyEdt.setText(record);
                    keyEdt.setSelection(record.length());
                }
            }
        });
        recordAdapter=new RecordAdapter(this);
        recordListView.setAdapter(recordAdapter);

        shoppingAdapter=new NewPickShoppingAdapter(userEntity,this);
        shoppingAdapter.producturl = producturl;
        shoppingListView.setAdapter(shoppingAdapter);
    }

    private void addlistener(){
        keyEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit drops the current results. A non-blank key shows matching history, and
                // a blank key shows the category filter again.
                shoppingAdapter.getList().clear();
                shoppingAdapter.notifyDataSetChanged();
                String key = s.toString();
                if(!TextUtils.isEmpty(key.trim())){
                    findViewById(R.id.classify_layout).setVisibility(View.INVISIBLE);
                    findViewById(R.id.swipe_refresh_widget).setVisibility(View.INVISIBLE);
                    findViewById(R.id.record).setVisibility(View.VISIBLE);
                    new RecordQueryTask().execute(key);
                }else{
                    findViewById(R.id.classify_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.swipe_refresh_widget).setVisibility(View.INVISIBLE);
                    findViewById(R.id.record).setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void resetView(){
        findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    //分页加载数据
    public void loadListData(int mode) {
        findViewById(R.id.classify_layout).setVisibility(View.GONE);
        findViewById(R.id.swipe_refresh_widget).setVisibility(View.VISIBLE);
        findViewById(R.id.record).setVisibility(View.GONE);
        // A running search is cancelled so its result cannot land after the new one. For modes
        // other than 1 the refresh header is closed here, because only mode 1 closes it in
        // getSearchData.
        if(task!= null){
            if(mode != 1) mPtrFrame.refreshComplete();
            task.cancel(true);
        }
        resetView();
        if(mode == 0){
            //正在加载
            showProgressDialog(R.string.loading);
        }
        if(mode == 1){
            shoppingAdapter.getList().clear();
            shoppingAdapter.notifyDataSetChanged();
        }
        // Offsets are 1-based page numbers. With pageSize 10, 20 loaded items give offset 3, and
        // 25 items give 25/10+2 = 4. A partial last page skips ahead one extra page instead of
        // being re-requested.
        int offset = 1;
        if(mode == 2){
            findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int count = shoppingAdapter.getList().size();
            if(count%pageSize>0){
                offset= count/pageSize+2;
            }else{
                offset = count/pageSize+1;
            }
        }
        task = new SearchTask();
        // The mode travels as the first parameter and comes back to getSearchData, so the result
        // handler knows whether to replace or append.
        task.execute(mode,keyEdt.getText().toString().trim(),offset);
    }

    /**
     * 获取到商品列表返回的数据
     * @param responseString
     */
    private void getSearchData(int mode,String responseString){
        hideProgressDialog();
        resetView();
        if(mode==1){
            mPtrFrame.refreshComplete();
        }
        List<GlobalEnty> data = new ArrayList<GlobalEnty>();
        GlobalEnty entity;
        try {
            JSONObject json= new JSONObject(responseString);
            String dataArray;
            // Items are parsed only when Message equals the success text. Any other reply leaves
            // data empty, which shows the no-more footer. Only the data-error message is shown as
            // a toast.
            if(json.has("Message") && (json.getString("Message").equals("成功"))){
                dataArray=json.getString("Data");
                JSONArray jsonarray_item=new JSONArray(dataArray);
                for (int j=0;j<jsonarray_item.length();j++) {
                    JSONObject jsDetail=jsonarray_item.getJSONObject(j);
                    entity=new GlobalEnty();
                    entity.setSeller_id(userEntity.getSeller_id());
                    entity.setGoods_id(jsDetail.getString("good_id"));
                    entity.setCommodity_code(jsDetail.getString("good_no"));
                    entity.setPath(jsDetail.getString("img_url"));
                    // 设置佣金
                    entity.setProfitMoney(jsDetail.getString("avg_profits"));
                    entity.setMarketPrice(jsDetail.getString("market_price"));
                    entity.setIs_gold(jsDetail.getString("is_gold"));
                    entity.setSellingPrice(jsDetail.getString("sell_price"));
                    entity.setShopTitle(jsDetail.getString("good_name"));
                    entity.setStore(jsDetail.getString("good_store"));
                    entity.setSku_nums(jsDetail.getString("sku_nums"));
                    entity.setSell_person(jsDetail.getString("sell_num"));
                    entity.setOnseller(jsDetail.getString("onseller"));
                    entity.setBGooods_id(jsDetail.getString("goods_bid"));
                    entity.setZis_special_price(jsDetail.getString("zis_special_price"));
                    // Special-price dates are read only when the flag is "1", because the keys may
                    // be missing otherwise.
                    if(jsDetail.getString("zis_special_price").equals("1")){
                        entity.setZbegin_date(jsDetail.getString("zbegin_date"));
                        entity.setZend_date(jsDetail.getString("zend_date"));
                    }
                    // If is_xg is missing, it defaults to "0". When it is "1", both dates are
                    // required.
                    if (jsDetail.has("is_xg")) {
                        String is_xg = jsDetail.getString("is_xg");
                        entity.setIs_xg(is_xg);
                        if (is_xg.equals("1")) {
                            entity.setXg_begindate(jsDetail.getString("zbegin_date"));
                            entity.setXg_enddate(jsDetail.getString("xg_enddate"));
                        }
                    } else {
                        entity.setIs_xg("0");
                    }
                    // is_virtual defaults to an empty string and is_addcart defaults to 0 when the
                    // keys are absent.
                    entity.setIs_virtual(jsDetail.has("is_virtual") ? jsDetail.getString("is_virtual") : "");
                    entity.is_addcart = jsDetail.has("is_addcart") ? jsDetail.getInt("is_addcart") : 0;
                    data.add(entity);
                }
            }else if(json.has("Message") && (json.getString("Message").equals("数据错误"))){
                showToast(json.getString("Message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Modes 0 and 1 replace the list, and mode 2 appends to it.
        if(mode == 0 || mode == 1){
            shoppingAdapter.getList().clear();
        }
        // An empty page, whether from no results, a failure or a null response, shows the no-more
        // text in the footer.
        if(data.size() == 0){
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        }
        shoppingAdapter.getList().addAll(data);
        shoppingAdapter.notifyDataSetChanged();
        resetListView();

    }

    private void resetListView(){
        if (shoppingAdapter.getList().size() == 0){
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        }
    }

    //获取商品列表
    public class SearchTask extends AsyncTask<Object,Void, Object> {
        private int page;

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchGoods(params);
        }

        @Override
        protected void onPostExecute(Object data) {
            showGoods(data);
        }

        protected String fetchGoods(Object... params){
            // page holds the mode, not a page number. It is passed back to getSearchData
            // unchanged.
            page=(Integer) params[0];
            try {

                boolean isWifiConnected = NetworkUtil.isWifiConnected();
                boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable();
                // Without a network, null is returned, and getSearchData then shows the no-more
                // footer.
                if (isWifiConnected || isNetworkAvailable) {
                    JSONObject json=new JSONObject();
                    json.put("goodAction", "get_AllClassGoods");
                    json.put("keyword", params[1]);
                    json.put("seller_id", userEntity.getSeller_id());
                    json.put("offset", params[2]);
                    // rows must match pageSize, or the offset arithmetic in loadListData goes out
                    // of step.
                    json.put("rows", String.valueOf(pageSize));
                    String fecthData= json.toString();
                    return new HttpClient2().post(fecthData,ApiConstants.GOODS_SERVICE,ApiConstants.SERVER_PATH);
                }else{
                    showToast("亲，没网络哦");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void showGoods(Object responseString){
            try {
                // A null response makes the JSONObject constructor throw inside getSearchData, and
                // that is caught there.
                getSearchData(page, (String)responseString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 点击事件
     */
    @SuppressLint("InflateParams")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break; // 返回按钮
            case R.id.option_del:
                keyEdt.getText().clear();
                break;
            case R.id.option_search_icon:
                NetworkUtil.hideSoftInput(PickshoppingSearchActivity2.this);
                recordAdapter.getList().clear();
                recordAdapter.notifyDataSetChanged();
                findViewById(R.id.record).setVisibility(View.INVISIBLE);
                findViewById(R.id.swipe_refresh_widget).setVisibility(View.VISIBLE);
                // A blank key only clears the results and is never saved to history.
                String key = keyEdt.getText().toString().trim();
                if(TextUtils.isEmpty(key)){
                    shoppingAdapter.getList().clear();
                    shoppingAdapter.notifyDataSetChanged();
                    findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
                }else{
                    // The key is saved on a background thread and does not wait before the search
                    // starts.
                    saveRecord(key);
                    loadListData(1);
                }
                break;
            case R.id.classify:
                String priceMin = ((EditText)findViewById(R.id.price_min)).getText().toString();
                String priceMax = ((EditText)findViewById(R.id.price_max)).getText().toString();
                String priceProfit = ((EditText)findViewById(R.id.price_profit)).getText().toString();
                // A maximum price of exactly "0" is rejected. An empty maximum means no limit and
                // passes.
                if(!TextUtils.isEmpty(priceMax)){
                    if(TextUtils.equals(priceMax.trim(),"0")){
                        showToast("价格最大值不能为零");
                        break;
                    }
                }
                List<Integer> ids = new ArrayList<Integer>();
                List<ClassifyResponse.ClassifyEntity> list = adapter.getList();
                for(int i = 0;i<list.size();i++){
                    ClassifyResponse.ClassifyEntity entity = list.get(i);
                    if(entity.checked){
                        ids.add(entity.id);
                    }
                }
                int[] comid = new int[ids.size()];
                for (int i=0;i<ids.size();i++){
                    comid[i]=ids.get(i).intValue();
                }

                // The checked ids go out as an int array. The whole category list is sent too, so
                // the checked states can be restored on the next open.
                sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PICKSHOPPING_FILTER")
                        .putExtra("comid", comid)
                        .putExtra("list",(Serializable)list)
                        .putExtra("price_min",priceMin)
                        .putExtra("price_max",priceMax)
                        .putExtra("price_profit",priceProfit));
                finish();
                break;
            case R.id.clear:
                ((EditText)findViewById(R.id.price_min)).setText(null);
                ((EditText)findViewById(R.id.price_max)).setText(null);
                ((EditText)findViewById(R.id.price_profit)).setText(null);
                for(int i = 0;i< adapter.getList().size();i++){
                    adapter.getList().get(i).checked = false;
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void saveRecord(final String record){
        new Thread(){
            @Override
            public void run() {
                DatabaseHelper.getInstance().insertRecord("record_pickshopping",record);
            }
        }.start();
    }

    class RecordQueryTask extends AsyncTask<String,Void, List<RecordEntity>> {
        /**
         * The key is kept so showRecords can highlight the text the records were queried with.
         */
        private String key;

        @Override
        protected List<RecordEntity> doInBackground(String[] params) {
            return queryRecords(params);
        }

        @Override
        protected void onPostExecute(List<RecordEntity> data) {
            showRecords(data);
        }

        protected List<RecordEntity> queryRecords(String... params){
            key = params[0];
            return DatabaseHelper.getInstance().queryRecords("record_pickshopping",key);
        }

        protected void showRecords(List<RecordEntity> data){
            recordAdapter.setKeyword(key);
            recordAdapter.getList().clear();
            if(data!=null && data.size()>0){
                recordAdapter.getList().addAll(data);
            }
            recordAdapter.notifyDataSetChanged();
            // The history list is hidden when nothing matched.
            if(recordAdapter.getList().size() == 0){
                recordListView.setVisibility(View.INVISIBLE);
            }else{
                recordListView.setVisibility(View.VISIBLE);
            }
        }

    }

    class RecordClearTask extends AsyncTask<String,Void, String> {
        @Override
        protected String doInBackground(String[] params) {
            return clearRecords(params);
        }

        protected String clearRecords(String... params){
            DatabaseHelper.getInstance().deleteRecords("record_pickshopping");
            return null;
        }

    }

    /**
     * 点击商品列表一项，打开商品详情
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        // position indexes the goods list directly. The footer is not selectable, so it never reaches
        // this method.
        GlobalEnty entity = shoppingAdapter.getList().get(position);
        Intent intent = new Intent(PickshoppingSearchActivity2.this, PickShoppingPutawayDetailActivity.class);
        intent.putExtra("UserEntity", userEntity);
        intent.putExtra("producturl", producturl);
        intent.putExtra("MerchandiseEntity",entity);
        startActivity(intent);
    }


    private int lastVisibleItem;

    @Override
    public void onRefresh() {
        loadListData(1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // When the last visible position equals the item count plus the footer, the user has
        // scrolled to the end, and the next page is loaded.
        if(scrollState==SCROLL_STATE_IDLE){
            if(lastVisibleItem==shoppingAdapter.getList().size()+1){
                loadListData(2);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored here and read when scrolling stops. It is one past the last visible position.
        lastVisibleItem=firstVisibleItem+visibleItemCount;
    }

    class SellerUpdateTask extends AsyncTask<String,Void, String> {
        private String[] flagParams;

        @Override
        protected String doInBackground(String[] params) {
            flagParams = params;
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            refreshList(updateOnseller(flagParams));
        }

        protected String updateOnseller(String... params){
            // Every row whose goods id matches gets the new on-sale flag. The list is redrawn in
            // onPostExecute.
            for(int i=0;i<shoppingAdapter.getList().size();i++){
                if(params[0].equals(shoppingAdapter.getList().get(i).getGoods_id())){
                    shoppingAdapter.getList().get(i).setOnseller(params[1]);
                }
            }
            return null;
        }

        protected void refreshList(String result){
            shoppingAdapter.notifyDataSetChanged();
            resetListView();
        }

    }


    public class CategoryTask extends AsyncTask<String,Void, Object> {
        private String tag = getClass().getSimpleName();

        @Override
        protected Object doInBackground(String[] params) {
            return fetchCategories(params);
        }

        @Override
        protected void onPostExecute(Object data) {
            showCategories(data);
        }

        protected String fetchCategories(String... params){
            try {
                if(NetworkUtil.isNetworkAvailable()){
                    JSONObject json=new JSONObject();
                    json.put("goodAction", "get_category");
                    json.put("seller_id", userEntity.getSeller_id());

                    String fecthData= json.toString();
                    return new HttpClient2().post(fecthData, ApiConstants.GOODS_SERVICE,ApiConstants.SERVER_PATH );
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void showCategories(Object responseString){
            // An empty or unparsable reply keeps the current categories.
            if(TextUtils.isEmpty((String)responseString)) return;
            ClassifyResponse response= JsonUtils.fromJson((String)responseString, ClassifyResponse.class);
            if(response == null) return;

            // The list is replaced only on code "0000" with non-empty data, so a failed reload
            // never blanks the filter.
            if (!TextUtils.isEmpty(response.Code)&& response.Code.equals("0000")) {
                if(response.Data == null || response.Data.size() == 0) return;
                adapter.getList().clear();
                adapter.addAll(response.Data);
                adapter.notifyDataSetChanged();
            }
        }
    }

}
