package com.elvelin.framework.pickshopping.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.pickshopping.adapter.GoodsTrolleyAdapter;
import com.elvelin.framework.pickshopping.entity.GoodsTrolleyEntity;
import com.elvelin.framework.pickshopping.util.DateUtils;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.ListViewHelper;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.TouristChecker;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.widget.FixedListView;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the cart as one block per shop. Each child of addlinearLayout holds one shop's list, and
 * its child index is the "position" given to that shop's adapter and click handlers. Those indexes
 * must stay in step with the children.
 */
public class ShoppingtrolleyActivity extends SuperActivity implements
        OnClickListener, GoodsTrolleyAdapter.onCountChangeListener,
        GoodsTrolleyAdapter.onGoodsTrolleyOperationListener {

    private PtrClassicFrameLayout mPtrFrame;

    LinearLayout addlinearLayout;
    UserEntity userEntity;
    String is_xg;
    GoodsTrolleyEntity goodsTrolleyEntity;
    int Viewindex;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shopping_trolley_activity);

        // 标题居中，加载自定义的ActionBar
        Toolbar toolbar = (Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();

        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        View _v = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(_v, params);
        getSupportActionBar().setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM
                );

        findViewById(R.id.actionbar_back).setOnClickListener(this);

        ((TextView) findViewById(R.id.actionbar_title))
                .setText(R.string.shopping_trolley);

        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN");
        filter.addAction("com.selberix.asdsellerapk.ACTION_ISDEL_ORDER_SUBMIT_FINISH");
        ContextCompat.registerReceiver(this, receiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        getData();
        initView();
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(receiver);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    // 获取上一页面穿过来的数据
    private void getData() {
        // The starting Intent must carry a serializable "UserEntity" extra. Without it this cast
        // yields null and every request that reads the seller id fails.
        userEntity = (UserEntity) getIntent().getExtras().getSerializable(
                "UserEntity");

        try {

            // The loading dialog opened here is closed in getRequestData once the response has
            // been handled.
            new GetCartTask().execute();
            LoadingDialogUtil.show(ShoppingtrolleyActivity.this,
                    "正在加载，请稍候...");

        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        addlinearLayout = (LinearLayout) findViewById(R.id.shopping_trolley_activity_addll);

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Old shop blocks are cleared before reloading, so getRequestData can add new
                // blocks at indexes counted from 0.
                addlinearLayout.removeAllViews();
                new GetCartTask().execute();
                LoadingDialogUtil.show(ShoppingtrolleyActivity.this,
                        "正在加载，请稍候...");
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                    View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);
    }

    // 点击事件处理
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:

                // Leaving the screen saves every edited quantity to the server first. The activity
                // finishes only after UpdateCartTask reports success.
                changeNumList = new ArrayList<GoodsTrolleyEntity>();

                // A single child with no list is the empty-cart view. In that case the cart count
                // 0 is broadcast and the screen closes without a server call.
                if (addlinearLayout.getChildCount() == 1) {
                    final View child = addlinearLayout.getChildAt(0);

                    final FixedListView listView = (FixedListView) child
                            .findViewById(R.id.shopping_trolley_activity_listView);
                    if (listView == null) {
                        final Intent i_num = new Intent("com.selberix.asdsellerapk.ACTION_BUYNUM");
                        i_num.putExtra("num", 0);
                        sendBroadcast(i_num);
                        this.finish();
                    } else {

                        final GoodsTrolleyAdapter adapter = (GoodsTrolleyAdapter) listView
                                .getAdapter();
                        changeNumList.addAll(adapter.getList());
                        new UpdateCartTask().execute();
                    }

                } else {
                    for (int i = 0; i < addlinearLayout.getChildCount(); i++) {
                        final View child = addlinearLayout.getChildAt(i);

                        final FixedListView listView = (FixedListView) child
                                .findViewById(R.id.shopping_trolley_activity_listView);
                        // Skips children that hold no shop list, such as the empty-cart view.
                        if (listView == null) {
                            continue;
                        }
                        final GoodsTrolleyAdapter adapter = (GoodsTrolleyAdapter) listView
                                .getAdapter();

                        changeNumList.addAll(adapter.getList());
                    }

                    new UpdateCartTask().execute();
                }
                break;

            default:
                break;
        }
    }

    // 处理获取的数据
    private void getRequestData(final String result) {
        try {
            // The pull-to-refresh header is reset before parsing, so it also resets when parsing
            // fails.
            mPtrFrame.refreshComplete();
            final JSONObject obj = new JSONObject(result);

            if (obj.has("Message") && obj.getString("Message").equals("成功")) {
                final String data = obj.getString("Data");
                // All blocks are removed before rebuilding, so the outer array index i below
                // equals the child index of each shop block.
                addlinearLayout.removeAllViews();
                // An empty or literal "null" Data means the cart has no goods, so only the
                // empty-cart view is shown.
                if (TextUtils.isEmpty(data) || "".equals(data)
                        || "null".equals(data)) {
                    LoadingDialogUtil.dismiss();
                    addNoGoodsView(0);
                    return;
                }
                final JSONArray arr = new JSONArray(data);
                // Data is an array of arrays. Each inner array holds one shop's items and becomes
                // one block.
                for (int i = 0; i < arr.length(); i++) {
                    final ArrayList<GoodsTrolleyEntity> mList = new ArrayList<GoodsTrolleyEntity>();
                    final JSONArray array = arr.getJSONArray(i);
                    for (int j = 0; j < array.length(); j++) {
                        final JSONObject object = array.getJSONObject(j);
                        final GoodsTrolleyEntity goodsTrolleyEntity = new GoodsTrolleyEntity();
                        goodsTrolleyEntity.setId(object.getString("Id"));
                        goodsTrolleyEntity.setUserid(object
                                .getString("userid"));
                        goodsTrolleyEntity.setUsertype(object
                                .getString("usertype"));
                        goodsTrolleyEntity.setGoods_id(object
                                .getString("goods_id"));
                        goodsTrolleyEntity.setProducts_id(object
                                .getString("products_id"));
                        goodsTrolleyEntity.setNumber(object.getString("number"));
                        goodsTrolleyEntity.setProducts_no(object
                                .getString("products_no"));
                        goodsTrolleyEntity.setMarket_price(object
                                .getString("market_price"));
                        goodsTrolleyEntity.setSell_price(object
                                .getString("sell_price"));
                        goodsTrolleyEntity.setCost_price(object
                                .getString("cost_price"));
                        goodsTrolleyEntity.setStore_nums(object
                                .getString("store_nums"));
                        goodsTrolleyEntity.setProducts_name(object
                                .getString("name"));
                        goodsTrolleyEntity.setImgUrl(object.getString("img"));
                        goodsTrolleyEntity.setVendor_id(object
                                .getString("vendor_id"));
                        goodsTrolleyEntity.setLogo(object.getString("logo"));
                        goodsTrolleyEntity.setNick_name(object
                                .getString("nick_name"));
                        goodsTrolleyEntity.setZis_special_price(object
                                .getString("zis_special_price"));

                        // Special-price dates are read only when zis_special_price is "1" or "2".
                        // For other values the entity's dates stay unset.
                        if (object.getString("zis_special_price").equals("1")
                                || object.getString("zis_special_price").equals(
                                        "2")) {
                            goodsTrolleyEntity.setZbegin_date(DateUtils
                                    .formatDate(object
                                            .getString("zbegin_date")));
                            goodsTrolleyEntity.setZend_date(DateUtils
                                    .formatDate(object
                                            .getString("zend_date")));
                        }

                        // 判断是否有限购时间
                        if (object.has("is_xg")) {
                            final String is_xg = object.getString("is_xg");
                            goodsTrolleyEntity.setIs_xg(is_xg);
                            // Only is_xg "1" reads the purchase-limit dates and count.
                            // CurrentBuyNum starts at "0", so the whole limit counts as available.
                            if (is_xg.equals("1")) {

                                // 取出与限购相关的时间以及数字
                                goodsTrolleyEntity.setXg_begindate(DateUtils
                                        .formatDate(object
                                                .getString("xg_begindate")));
                                goodsTrolleyEntity.setXg_enddate(DateUtils
                                        .formatDate(object
                                                .getString("xg_enddate")));
                                goodsTrolleyEntity.setXg_num(object
                                        .getString("xgnum"));
                                goodsTrolleyEntity.setCurrentBuyNum("0");

                            }
                        } else {
                            // 没有限购字段时默认不限购
                            goodsTrolleyEntity.setIs_xg("0");
                        }

                        // 规格
                        final String spec = object.getString("spec_array");
                        // Joins the spec values with ";" and adds no trailing separator. For
                        // example, [{"value":"Red"},{"value":"XL"}] becomes "Red;XL".
                        final StringBuffer buffer = new StringBuffer();
                        final JSONArray array2 = new JSONArray(spec);
                        for (int k = 0; k < array2.length(); k++) {
                            final JSONObject object2 = array2.getJSONObject(k);
                            buffer.append(object2.getString("value"));
                            if (array2.length() - 1 != k) {
                                buffer.append(";");
                            }
                        }
                        goodsTrolleyEntity.setSpec_array(buffer.toString());

                        mList.add(goodsTrolleyEntity);
                    }
                    // The index i becomes this shop block's child index and adapter position.
                    addGoodsView(mList, i);
                }
            } else if (obj.has("Message")
                    && obj.getString("Message").equals("数据错误")) {
                LoadingDialogUtil.dismiss();
                showToast(obj.getString("Message"));
                return;
            } else {
                LoadingDialogUtil.dismiss();
                showToast(obj.getString("Message"));
                return;
            }
        } catch (final Exception e) {
            e.printStackTrace();

        }

        // Reached after a successful parse and after a caught exception, so the dialog also closes
        // on bad JSON or a null result.
        LoadingDialogUtil.dismiss();

    }

    @Override
    public void onCountChange(int position) {
        View child = addlinearLayout.getChildAt(position);
        Button button = (Button) child
                .findViewById(R.id.shopping_trolley_activity_settle_accountsBtn);

        TextView textView = (TextView) child.findViewById(
                R.id.shopping_trolley_activity_ordertotalMoney);

        // The button is re-enabled first, so fixing a bad quantity restores it. It is disabled
        // again below if any item still has a count of 0 or less, or above its limit.
        button.setEnabled(true);
        ListView listView = (FixedListView) child
                .findViewById(R.id.shopping_trolley_activity_listView);
        GoodsTrolleyAdapter adapter = (GoodsTrolleyAdapter) listView
                .getAdapter();

        double price = 0;
        int buyCount = 0;
        boolean buyStoreMoreThanThanShop = false;
        for (int i = 0; i < adapter.getList().size(); i++) {
            GoodsTrolleyEntity entity = adapter.getList().get(i);

            int num = Integer.parseInt(entity.getNumber());
            buyCount += num;

            // The total is cost_price times quantity, summed over the shop. For example, 12.5×2 +
            // 3×1 = 28.
            price += Double.parseDouble(entity.getCost_price())
                    * Integer.parseInt(entity.getNumber());

            if (num <= 0 || num > getLimitNum(entity)) {
                buyStoreMoreThanThanShop = true;
            }
        }

        textView.setText(PriceFormatter.format(price));
        button.setText("去结算(" + buyCount + ")");

        if (buyStoreMoreThanThanShop) {
            button.setEnabled(false);
        }
    }

    // The limit an item's quantity is checked against, worked out as in addGoodsView.
    private int getLimitNum(GoodsTrolleyEntity entity) {
        if (entity.getIs_xg().equals("0")
                || DateUtils.toTimestamp(DateUtils.getCurrentTime()) > DateUtils
                        .toTimestamp(entity.getXg_enddate())
                || Integer.parseInt(entity.getXg_num()) == 0) {
            return Integer.parseInt(entity.getStore_nums());
        }
        return Integer.parseInt(entity.getXg_num())
                - Integer.parseInt(entity.getCurrentBuyNum());
    }

    // Sums the quantities of every shop block in the cart.
    private int getCartTotalNum() {
        int total = 0;
        for (int i = 0; i < addlinearLayout.getChildCount(); i++) {
            ListView listView = (FixedListView) addlinearLayout.getChildAt(i)
                    .findViewById(R.id.shopping_trolley_activity_listView);
            if (listView == null) {
                continue;
            }
            GoodsTrolleyAdapter adapter = (GoodsTrolleyAdapter) listView.getAdapter();
            for (GoodsTrolleyEntity entity : adapter.getList()) {
                total += Integer.parseInt(entity.getNumber());
            }
        }
        return total;
    }

    // Points Viewindex and goodsTrolleyEntity at the block and item with this id.
    private void findDeleteTarget(final String id) {
        for (int i = 0; i < addlinearLayout.getChildCount(); i++) {
            ListView listView = (FixedListView) addlinearLayout.getChildAt(i)
                    .findViewById(R.id.shopping_trolley_activity_listView);
            if (listView == null) {
                continue;
            }
            GoodsTrolleyAdapter adapter = (GoodsTrolleyAdapter) listView.getAdapter();
            for (GoodsTrolleyEntity entity : adapter.getList()) {
                if (entity.getId().equals(id)) {
                    Viewindex = i;
                    goodsTrolleyEntity = entity;
                    return;
                }
            }
        }
    }

    // 删除购物车商品之后
    @SuppressLint("NewApi")
    private void getUndercarriageTask(final String result) {
        try {
            LoadingDialogUtil.dismiss();
            final JSONObject obj = new JSONObject(result);
            if (obj.has("Message") && obj.getString("Message").equals("成功")) {

                final String data = obj.getString("Data");

                // A Data value of "0" or empty means the whole cart is now empty, so every block
                // is replaced by the empty-cart view.
                if ("0".equals(data) || "null".equals(data) || "".equals(data)
                        || data.isEmpty()) {
                    addlinearLayout.removeAllViews();
                    addNoGoodsView(0);
                    addlinearLayout.invalidate();
                    return;
                }

                View child = addlinearLayout.getChildAt(Viewindex);
                Button button = (Button) child
                        .findViewById(R.id.shopping_trolley_activity_settle_accountsBtn);
                TextView textView = (TextView) child
                        .findViewById(R.id.shopping_trolley_activity_ordertotalMoney);

                ListView listView = (FixedListView) child
                        .findViewById(R.id.shopping_trolley_activity_listView);

                GoodsTrolleyAdapter adapter = (GoodsTrolleyAdapter) listView
                        .getAdapter();

                // The item is removed from the local list by object match with the stored entity.
                // The server has already deleted it.
                adapter.getList().remove(goodsTrolleyEntity);

                if (adapter.getList().size() == 0) {
                    // An emptied shop block is hidden rather than removed. This keeps every later
                    // block at the child index its handlers and adapter were given.
                    child.setVisibility(View.GONE);
                    addlinearLayout.invalidate();
                    return;
                }

                int buyCount = 0;
                double price = 0;

                for (int i = 0; i < adapter.getList().size(); i++) {
                    GoodsTrolleyEntity entity = adapter.getList().get(i);

                    buyCount += Integer.parseInt(entity.getNumber());
                    price += Double.parseDouble(entity.getCost_price())
                            * Integer.parseInt(entity.getNumber());
                }

                button.setText("去结算(" + buyCount + ")");
                textView.setText(PriceFormatter.format(price));
                adapter.notifyDataSetChanged();
                addlinearLayout.invalidate();

                // The count broadcast here is the sum over every shop's block.
                Intent i_num = new Intent("com.selberix.asdsellerapk.ACTION_BUYNUM");
                i_num.putExtra("num", getCartTotalNum());
                sendBroadcast(i_num);

                // 提交订单后的删除不提示移除购物车成功
                if (!isOrderSubmitSuccess.equals("istrolleytrue")) {
                    showToast("移除购物车成功");
                }
            } else if (obj.has("Message")
                    && obj.getString("Message").equals("数据错误")) {
                showToast(obj.getString("Message"));
            } else {
                showToast(obj.getString("Message"));
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the cart off the main thread and parses the result on the main thread in
     * getRequestData.
     */
    public class GetCartTask extends AsyncTask<Integer, String, String> {

        @Override
        protected String doInBackground(final Integer... params) {
            return requestCartInfo(params);
        }

        @Override
        protected void onPostExecute(final String result) {
            handleResponse(result);
        }

        protected String requestCartInfo(final Integer... params) {
            // Stays null when there is no network or the request throws. getRequestData's catch
            // then absorbs the parse failure.
            String result = null;
            try {
                final boolean isNetWorkEnable = NetworkUtil.isNetworkAvailable(), isWifiEnable = NetworkUtil
                        .isWifiConnected();

                if (isNetWorkEnable || isWifiEnable) {
                    final JSONObject jsonObject = new JSONObject();

                    jsonObject.put("orderAction", "getcart_info");
                    jsonObject.put("user_id", userEntity.getSeller_id());

                    final String str = jsonObject.toString();

                    final HttpClient2 httpClient = new HttpClient2();
                    result = httpClient.post(str, ApiConstants.CART_URL,
                            ApiConstants.BASE_URL);

                } else {
                    showToast("亲，没网络哦");
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleResponse(final String result) {
            getRequestData(result);
        }
    }

    @Override
    public void delete(int position, int delposition) {
        final View child = addlinearLayout.getChildAt(position);
        // These fields carry the target through the dialog. Each delete response points them at
        // its own item again.
        Viewindex = position;
        ListView listView = (FixedListView) child
                .findViewById(R.id.shopping_trolley_activity_listView);
        GoodsTrolleyAdapter adapter = (GoodsTrolleyAdapter) listView
                .getAdapter();
        goodsTrolleyEntity = adapter.getList().get(delposition);

        DialogInterface.OnClickListener oclistener = new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Fires only after the user confirms. Cancelling leaves the cart untouched.
                new DeleteCartTask().execute(goodsTrolleyEntity.getId());
                LoadingDialogUtil.show(ShoppingtrolleyActivity.this,
                        "正在删除,请稍候...");
            }
        };
        new AlertDialog.Builder(this).setTitle("亲，您确定删除吗")
                .setPositiveButton("确定", oclistener)
                .setNegativeButton("取消", null).show();
    }

    public class DeleteCartTask extends AsyncTask<String, String, String> {

        private String delId;

        @Override
        protected String doInBackground(final String... params) {
            delId = params[0];
            return requestDeleteCart(params);
        }

        @Override
        protected void onPostExecute(final String result) {
            handleResponse(result);
        }

        protected String requestDeleteCart(final String... params) {
            String result = null;
            try {
                final boolean isNetWorkEnable = NetworkUtil.isNetworkAvailable(), isWifiEnable = NetworkUtil
                        .isWifiConnected();

                if (isNetWorkEnable || isWifiEnable) {

                    final JSONObject jsonObject = new JSONObject();
                    final JSONArray jsonArray = new JSONArray();

                    jsonObject.put("orderAction", "delcart_info");
                    jsonObject.put("user_id", userEntity.getSeller_id());
                    // The server takes ids as an array, and this sends a one-element array.
                    jsonArray.put(params[0]);

                    jsonObject.put("id", jsonArray);

                    final String str = jsonObject.toString();

                    final HttpClient2 httpClient = new HttpClient2();
                    result = httpClient.post(str, ApiConstants.CART_URL,
                            ApiConstants.BASE_URL);
                } else {

                    showToast("亲，没网络哦");
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleResponse(final String result) {
            findDeleteTarget(delId);
            getUndercarriageTask(result);
        }
    }

    // 插入没有商品的布局
    @SuppressLint("InflateParams")
    private void addNoGoodsView(final int position) {
        final LayoutInflater li = LayoutInflater.from(ShoppingtrolleyActivity.this);
        final View view = li.inflate(R.layout.new_shopping_trolley_activity_no_goods,
                null);

        ((Button) view.findViewById(R.id.shopping_trolley_activity_no_goods))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        final Intent intent = new Intent(ShoppingtrolleyActivity.this,
                                TabActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("UserEntity", userEntity);
                        startActivity(intent);

                    }
                });
        addlinearLayout.addView(view, position);
    }

    // 插入数据
    @SuppressLint("InflateParams")
    private void addGoodsView(final ArrayList<GoodsTrolleyEntity> mList,
            final int position) {
        final LayoutInflater li = LayoutInflater.from(ShoppingtrolleyActivity.this);
        final View view = li.inflate(R.layout.shopping_trolley_activity_item,
                null);
        final ImageView imageView = (ImageView) view
                .findViewById(R.id.shopping_trolley_activity_item_shopName_image);
        final TextView shopName = (TextView) view
                .findViewById(R.id.shopping_trolley_activity_item_shopName_name);
        final LinearLayout linearLayout = (LinearLayout) view
                .findViewById(R.id.shopping_trolley_activity_item_shopName_official_website);
        final Button button = (Button) view
                .findViewById(R.id.shopping_trolley_activity_settle_accountsBtn);
        final TextView totalMoney = (TextView) view
                .findViewById(R.id.shopping_trolley_activity_ordertotalMoney);
        String getpricetotalMoney = ((TextView) view.findViewById(R.id.shopping_trolley_activity_ordertotalMoneyTv)).getText().toString();

        // Colours only the last character of the label text.
        if (!TextUtils.isEmpty(getpricetotalMoney)) {
            SpannableString spannableString = new SpannableString(getpricetotalMoney);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_red)), getpricetotalMoney.length() - 1, getpricetotalMoney.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) view.findViewById(R.id.shopping_trolley_activity_ordertotalMoneyTv)).setText(spannableString);
        }
        ImageLoader2.display(this, mList.get(0).getLogo(), imageView);

        shopName.setText(mList.get(0).getNick_name());

        // The official-website marker is shown only when vendor_id is "1".
        if (mList.get(0).getVendor_id().equals("1")) {
            linearLayout.setVisibility(View.VISIBLE);

        } else {
            linearLayout.setVisibility(View.GONE);
        }

        final FixedListView listView = (FixedListView) view
                .findViewById(R.id.shopping_trolley_activity_listView);

        new ListViewHelper().init(listView);
        final GoodsTrolleyAdapter adapter = new GoodsTrolleyAdapter(ShoppingtrolleyActivity.this, position);
        adapter.setOnCountChangeListener(this);
        adapter.setGoodsTrolleyOperationListener(this);
        listView.setAdapter(adapter);

        // Items are added after setAdapter, so notifyDataSetChanged below is what makes them
        // appear.
        adapter.getList().addAll(mList);

        double price = 0;
        int buyCount = 0;
        boolean buyStoreMoreThanThanShop = false;

        for (int i = 0; i < adapter.getList().size(); i++) {
            GoodsTrolleyEntity entity = adapter.getList().get(i);

            price += Double.parseDouble(entity.getCost_price())
                    * Integer.parseInt(entity.getNumber());
            int num = Integer.parseInt(entity.getNumber());
            buyCount += num;

            // The limit an item's quantity is checked against. If is_xg is "0", it is store_nums.
            int store_nums = 0;
            if (entity.getIs_xg().equals("0")) {
                store_nums = Integer.parseInt(entity.getStore_nums());
            } else {
                String getTime = DateUtils.getCurrentTime();
                long enddate = DateUtils.toTimestamp(entity
                        .getXg_enddate());
                // Once the purchase-limit period has ended, stock applies again.
                if (DateUtils.toTimestamp(getTime) > enddate) {
                    store_nums = Integer.parseInt(entity.getStore_nums());
                } else {

                    // An xg_num of 0 means no per-user cap, so stock applies.
                    if (Integer.parseInt(entity.getXg_num()) == 0) {
                        store_nums = Integer.parseInt(entity.getStore_nums());
                    } else {
                        // 库存=限购-已购买的数量
                        store_nums = Integer.parseInt(entity.getXg_num())
                                - Integer.parseInt(entity.getCurrentBuyNum());
                    }
                }
            }

            if (num > store_nums) {
                buyStoreMoreThanThanShop = true;
            }
        }

        totalMoney.setText(PriceFormatter.format(price));
        button.setText("去结算(" + buyCount + ")");
        adapter.notifyDataSetChanged();
        // Quantities above the limit only disable the button here. onCountChange later re-enables
        // it unless some count is 0 or less, or above its limit.
        if (buyStoreMoreThanThanShop) {
            button.setEnabled(false);
        }
        button.setOnClickListener(new OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(final View v) {

                // Tourists are sent to log in instead of checking out. A login broadcast later
                // refreshes userEntity.
                if (TouristChecker.isTourist()) {
                    startActivity(new Intent(ShoppingtrolleyActivity.this,
                            WXEntryActivity.class).putExtra("isTourist", true));
                    return;
                }

                String orderacount = "";
                // The block is looked up again at click time, so the current list and displayed
                // total are used.
                View child = addlinearLayout.getChildAt(position);
                TextView textView = (TextView) child
                        .findViewById(R.id.shopping_trolley_activity_ordertotalMoney);
                ListView listView = (FixedListView) child
                        .findViewById(R.id.shopping_trolley_activity_listView);
                final GoodsTrolleyAdapter adapter = (GoodsTrolleyAdapter) listView
                        .getAdapter();
                // The total is read back from the displayed text, so PriceFormatter's output must
                // be parseable by Double.parseDouble.
                orderacount = textView.getText().toString();

                // Items are checked in order, and the first failing item shows one dialog and
                // stops checkout. The checks run: empty count, count 0 or less, out of stock,
                // special ended, promotion ended, over stock, over 999, bad total.
                for (int i = 0; i < adapter.getList().size(); i++) {
                    GoodsTrolleyEntity entity = adapter.getList().get(i);

                    indexNum = entity.getNumber();
                    // delposition is kept as a field so the delete dialogs below remove this exact
                    // item.
                    delposition = i;
                    if (indexNum.isEmpty() || "".equals(indexNum)) {
                        new AlertDialog.Builder(ShoppingtrolleyActivity.this).setMessage("商品数量不能为空").setPositiveButton("确定", null).show();
                        return;
                    }

                    if (Integer.parseInt(indexNum) <= 0) {
                        new AlertDialog.Builder(ShoppingtrolleyActivity.this).setMessage("商品数量不能为零或小于零").setPositiveButton("确定", null).show();
                        return;
                    }

                    // 提交订单时进行库存的校验
                    final int nums = Integer.parseInt(entity.getStore_nums());
                    // A stock of 0 offers to delete the item through the same path as a manual
                    // delete.
                    if (nums == 0) {
                        DialogInterface.OnClickListener myoclistener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                adapter.onGoodsTrolleyOperationListener.delete(position, delposition);
                            }
                        };
                        new AlertDialog.Builder(ShoppingtrolleyActivity.this)
                                .setMessage(entity.getProducts_name() + "该商品暂时没货,————是否删除？？？")
                                .setPositiveButton("确定", myoclistener).show();
                        return;
                    } else {
                        // 判断特价或促销活动是否已结束

                        String istime = entity.getZis_special_price();
                        if (istime.equals("1")) {
                            String getTime = DateUtils.getCurrentTime();
                            long enddate = DateUtils.toTimestamp(entity
                                    .getZend_date());

                            // The special or promotion is over once the current time passes
                            // zend_date. These dates were only parsed for flags "1" and "2".
                            if (DateUtils.toTimestamp(getTime) > enddate) {
                                DialogInterface.OnClickListener myoclistener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        adapter.onGoodsTrolleyOperationListener.delete(position, delposition);
                                    }
                                };
                                new AlertDialog.Builder(ShoppingtrolleyActivity.this)
                                        .setMessage(entity.getProducts_name() + "该商品特价活动已结束,————是否删除？？？")
                                        .setPositiveButton("确定", myoclistener).show();
                                return;
                            }
                        }

                        if (istime.equals("2")) {
                            String getTime = DateUtils.getCurrentTime();
                            long enddate = DateUtils.toTimestamp(entity
                                    .getZend_date());

                            if (DateUtils.toTimestamp(getTime) > enddate) {
                                DialogInterface.OnClickListener myoclistener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        adapter.onGoodsTrolleyOperationListener.delete(position, delposition);
                                    }
                                };
                                new AlertDialog.Builder(ShoppingtrolleyActivity.this)
                                        .setMessage(entity.getProducts_name() + "该商品促销活动已结束,————是否删除？？？")
                                        .setPositiveButton("确定", myoclistener).show();
                                return;

                            }
                        }

                        // This compares against raw store_nums, not the purchase-limit value used
                        // to disable the button.
                        if (Integer.parseInt(indexNum) > Integer
                                .parseInt(entity.getStore_nums())) {
                            new AlertDialog.Builder(ShoppingtrolleyActivity.this)
                                    .setMessage(entity.getProducts_name()
                                            + "商品库存不足"
                                            + entity.getStore_nums() + ",请重新输入")
                                    .setPositiveButton("确定", null)
                                    .show();
                            return;
                        }

                        if (Integer.parseInt(indexNum) > 999) {
                            new AlertDialog.Builder(ShoppingtrolleyActivity.this)
                                    .setMessage("您输入的数目过大，请重新输入")
                                    .setPositiveButton("确定", null)
                                    .show();
                            return;
                        }

                    }

                    // 判断订单金额
                    if (orderacount.isEmpty() || "".equals(orderacount)) {
                        new AlertDialog.Builder(ShoppingtrolleyActivity.this).setMessage("价格错误").setPositiveButton("确定", null).show();
                        return;
                    }

                    double countaccount = Double.parseDouble(orderacount);

                    if (countaccount == 0) {
                        new AlertDialog.Builder(ShoppingtrolleyActivity.this).setMessage("价格错误").setPositiveButton("确定", null).show();
                        return;
                    }
                }

                // Marks the order as not global before the order screen opens.
                PrefsManager.getInstance().put("isGlobal", "false");
                final Intent intent = new Intent();
                intent.setClass(getApplicationContext(), SubmitOrderActivity.class);
                // Passes the whole shop list. SubmitOrderActivity later returns it in the
                // order-finished broadcast, and those items are then deleted.
                intent.putExtra("goodsTrolleyEntities", adapter.getList());
                intent.putExtra("UserEntity", userEntity);
                intent.putExtra("totalprice", orderacount);
                intent.putExtra("istrolley", "istrolleytrue");
                intent.putExtra("vendor_id", adapter.getList().get(0).getVendor_id());

                startActivity(intent);

            }
        });

        addlinearLayout.addView(view, position);

    }

    /**
     * Filled by the back-button handler with every shop's items. UpdateCartTask reads it off the
     * main thread.
     */
    ArrayList<GoodsTrolleyEntity> changeNumList;

    public class UpdateCartTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(final String... params) {
            return requestUpdateCart(params);
        }

        @Override
        protected void onPostExecute(final String result) {
            handleResponse(result);
        }

        protected String requestUpdateCart(final String... params) {
            String result = null;
            try {
                final boolean isNetWorkEnable = NetworkUtil.isNetworkAvailable(), isWifiEnable = NetworkUtil
                        .isWifiConnected();

                if (isNetWorkEnable || isWifiEnable) {

                    final JSONObject jsonObject = new JSONObject();
                    final JSONArray jsonArray = new JSONArray();

                    jsonObject.put("orderAction", "update_cart");
                    jsonObject.put("user_id", userEntity.getSeller_id());

                    // Sends one {id, num} pair per item, carrying the quantity currently in the
                    // adapter.
                    for (int i = 0; i < changeNumList.size(); i++) {
                        final GoodsTrolleyEntity entity = changeNumList
                                .get(i);

                        JSONObject object = new JSONObject();
                        object.put("id", entity.getId());
                        object.put("num", entity.getNumber());
                        jsonArray.put(object);

                    }

                    jsonObject.put("car", jsonArray);

                    final String str = jsonObject.toString();

                    final HttpClient2 httpClient = new HttpClient2();
                    result = httpClient.post(str, ApiConstants.CART_UPDATE_URL,
                            ApiConstants.BASE_URL);
                } else {
                    showToast("亲，没网络哦");
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleResponse(final String result) {
            getChangeNumTaskTask(result);
        }
    }

    // 处理购物车数目改变的数据
    @SuppressLint("NewApi")
    private void getChangeNumTaskTask(final String result) {
        // On success, Data is the cart's new item count. It is broadcast, and then the screen
        // closes. Any other result leaves the user on this screen.
        try {
            final JSONObject obj = new JSONObject(result);
            if (obj.has("Message") && obj.getString("Message").equals("成功")) {
                final String data = obj.getString("Data");
                int num = Integer.parseInt(data);

                Intent i_num = new Intent("com.selberix.asdsellerapk.ACTION_BUYNUM");
                i_num.putExtra("num", num);
                sendBroadcast(i_num);

                finish();
            } else if (obj.has("Message")
                    && obj.getString("Message").equals("数据错误")) {

                showToast(obj.getString("Message"));

            } else {

                showToast(obj.getString("Message"));
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    String indexNum;
    /**
     * Set to "istrolleytrue" after an order is submitted, to silence the removal toast. It is
     * never cleared in this class.
     */
    String isOrderSubmitSuccess = "";
    int delposition;

    // 游客登录后更新用户；订单提交后删除已提交的购物车商品
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            if (intent.getAction()
                    .equals("com.selberix.asdsellerapk.ACTION_TOURIST_LOGIN")) {
                userEntity = UserUtils.getUserEntity();
            }

            if (intent.getAction().equals(
                    "com.selberix.asdsellerapk.ACTION_ISDEL_ORDER_SUBMIT_FINISH")) {
                // The submitted items are deleted one request per id. Each response points the
                // shared Viewindex and goodsTrolleyEntity fields at its own item before
                // getUndercarriageTask uses them.
                ArrayList<GoodsTrolleyEntity> delList = new ArrayList<GoodsTrolleyEntity>();
                delList = (ArrayList<GoodsTrolleyEntity>) intent.getExtras()
                        .getSerializable("goodsTrolleyEntities");
                int k = delList.size();
                if (k != 0) {
                    isOrderSubmitSuccess = "istrolleytrue";
                    for (int i = 0; i < k; i++) {
                        GoodsTrolleyEntity goodsTrolleyEntity = delList.get(i);
                        new DeleteCartTask()
                                .execute(goodsTrolleyEntity.getId());
                    }

                }
            }

        }
    };

    int currentBuyNum;
    int restrictions_num;

    /**
     * Stores the user's bought count. An empty Data value counts as 0. Failure messages go to the
     * application handler rather than a toast.
     */
    private void getCurrentBuyNumTask(final String result) {
        try {
            final JSONObject obj = new JSONObject(result);
            if (obj.has("Message") && obj.getString("Message").equals("成功")) {
                final String data = obj.getString("Data");
                if (!TextUtils.isEmpty(data)) {
                    currentBuyNum = Integer.parseInt(data);
                } else {
                    currentBuyNum = 0;
                }
            } else if (obj.has("Message")
                    && obj.getString("Message").equals("数据错误")) {
                final String msg = obj.getString("Message");
                MaisidiApplication.getInstance().handler.obtainMessage(0, msg)
                        .sendToTarget();
            } else {
                final String msg = obj.getString("Message");
                MaisidiApplication.getInstance().handler.obtainMessage(0, msg)
                        .sendToTarget();
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

}
