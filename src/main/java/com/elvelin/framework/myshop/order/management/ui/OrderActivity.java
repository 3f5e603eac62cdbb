package com.elvelin.framework.myshop.order.management.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.adapter.OrderAdapter;
import com.elvelin.framework.myshop.entity.OrderManagerOrderEntity;
import com.elvelin.framework.pickshopping.entity.GoodsArrayEntity;
import com.elvelin.framework.pickshopping.entity.GoodsEntity;
import com.elvelin.framework.pickshopping.entity.VendorEntity;
import com.elvelin.framework.recharge.activity.RechargeOrderDetailActivity;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单管理
 *
 */
public class OrderActivity extends SuperActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private ListView mListView;
    private View footerView;
    private OrderAdapter adapter;
    private UserEntity userEntity = new UserEntity();
    private PtrClassicFrameLayout mPtrFrame;
    private int lastVisibleItem;
    private OrderListTask task;
    private String type;

    private int pageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity);
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().show();
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View actionbarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(actionbarView, layoutParams);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        // A missing "type" extra gives null here and the equals call below throws, so callers must
        // always supply it.
        type = getIntent().getStringExtra("type");
        if (type.equals("1")) {
            ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.myshop_order);
        } else if (type.equals("2")) {
            ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.order_cancelorder);
        } else if (type.equals("0")) {
            ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.order_sw);
        }
        initView();
    }

    private void initView() {
        // Replaces the default UserEntity, so the seller id used by requests and list items comes
        // from the current user.
        userEntity = UserUtils.getCurrentUser();

        mPtrFrame = ((PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget));
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame
                .setPtrHandler(new PtrHandler() {
                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {
                        // Mode 1 is pull-to-refresh; it reloads page 1 and replaces the list.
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
                // Mode 2 appends the next page; the footer's "more" text doubles as a manual
                // trigger.
                loadListData(2);
            }
        });
        mListView.setFooterDividersEnabled(false);
        // The footer is added as a non-selectable row, so it adds one to the list's row count;
        // onScrollStateChanged relies on that.
        mListView.addFooterView(footerView, null, false);

        // Mode 0 does not read the adapter, and the result arrives only after onCreate, by which
        // time the adapter below is set.
        loadListData(0);

        adapter = new OrderAdapter(this, userEntity, type);
        mListView.setAdapter(adapter);
    }

    private void resetView() {
        findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    /**
     * loadMode is 0 for the first load, 1 for pull-to-refresh and 2 for the next page; only one
     * request runs at a time.
     */
    private void loadListData(int loadMode) {

        // A running request is cancelled so an older page cannot land after a newer one.
        if (task != null) {
            // During a pull (mode 1) the refresh header is the indicator of this very request, so
            // it is left open.
            if (loadMode != 1) {
                mPtrFrame.refreshComplete();
            }
            task.cancel(true);
        }

        resetView();

        if (loadMode == 0) {
            findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        }
        // dataFrom is a 1-based page number sent to the server.
        int dataFrom = 1;

        if (loadMode == 2) {
            findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int dataCount = adapter.getList().size();
            // A partial last page moves one page further. For example, 25 items give 25 / 10 + 2 =
            // 4, and 20 items give 20 / 10 + 1 = 3.
            if (dataCount % pageSize > 0) {
                dataFrom = dataCount / pageSize + 2;
            } else {
                dataFrom = dataCount / pageSize + 1;
            }
        }

        task = new OrderListTask();
        task.execute(loadMode, dataFrom);
    }

    @SuppressLint("InflateParams")
    private void getData(int loadMode, String result) {
        resetView();
        mPtrFrame.refreshComplete();

        List<OrderManagerOrderEntity> list = new ArrayList<OrderManagerOrderEntity>();
        try {
            JSONObject orderJSonObject = new JSONObject(result);

            // Orders are read only when Message is exactly "成功"; any other message is shown as a
            // toast.
            if (orderJSonObject.has("Message") && orderJSonObject.getString("Message").equals("成功")) {
                String orderlist = orderJSonObject.getString("Data");
                JSONArray array = new JSONArray(orderlist);

                // Any missing field or bad number throws, and the catch below drops every order
                // parsed from this response.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    OrderManagerOrderEntity entity = new OrderManagerOrderEntity();
                    entity.setSeller_id(userEntity.getSeller_id());
                    entity.setOrder_no(json.getString("order_no"));
                    entity.setBuyer(json.getString("true_name"));
                    entity.setBuyertel(json.getString("buyertel"));
                    entity.setConsignee(json.getString("accept_name"));
                    entity.setConsigneePhone(json.getString("receivetel"));
                    entity.setTotalPrice(json.getString("order_amount"));
                    entity.setZusertype(json.getString("zusertype"));
                    // An entity of type 2 opens the recharge detail screen in onItemClick.
                    entity.setType(json.getInt("type"));

                    entity.setOrder_amount(json.getDouble("order_amount"));
                    entity.setPayable_freight(json.getDouble("payable_freight"));
                    entity.setZorder_profits(json.getDouble("zorder_profits"));

                    JSONArray goods_array = json.getJSONArray("goods");
                    ArrayList<GoodsEntity> goods_list = new ArrayList<GoodsEntity>();
                    for (int j = 0; j < goods_array.length(); j++) {
                        JSONObject goodsobject = goods_array.getJSONObject(j);
                        GoodsEntity goods_entity = new GoodsEntity();
                        goods_entity.setGoods_id(goodsobject.getString("goods_id"));
                        goods_entity.setName(goodsobject.getString("name"));
                        goods_entity.setPrice(goodsobject.getString("real_price"));
                        goods_entity.setGoods_nums(goodsobject.getString("goods_nums"));
                        goods_entity.setImgUrl(goodsobject.getString("img"));

                        // goods_array arrives as a JSON string, not a nested object, so it is
                        // parsed a second time.
                        JSONObject goods_array_object = new JSONObject(goodsobject.getString("goods_array"));
                        GoodsArrayEntity goods_array_entity = new GoodsArrayEntity();
                        goods_array_entity.setName(goods_array_object.getString("name"));
                        goods_array_entity.setGoodsno(goods_array_object.getString("goodsno"));
                        goods_array_entity.setValue(goods_array_object.getString("value"));
                        goods_entity.setGoodsArrayEntities(goods_array_entity);

                        goods_list.add(goods_entity);
                    }
                    entity.setGoodsEntities(goods_list);
                    entity.setOrderTime(getDate(json.getString("create_time")));
                    entity.setUser_id(json.getString("user_id"));
                    entity.setZpay_orderid(json.getString("zpay_orderid"));
                    entity.setProvince(json.getString("province"));
                    entity.setCity(json.getString("city"));
                    entity.setArea(json.getString("area"));
                    entity.setAddress(json.getString("address"));

                    JSONArray vendor_array = json.getJSONArray("vendor");
                    ArrayList<VendorEntity> vendor_list = new ArrayList<VendorEntity>();
                    for (int k = 0; k < vendor_array.length(); k++) {
                        JSONObject vendorobject = vendor_array.getJSONObject(k);
                        VendorEntity vendor_entity = new VendorEntity();
                        vendor_entity.setName(vendorobject.getString("name"));
                        vendor_entity.setLogo(vendorobject.getString("logo"));
                        vendor_list.add(vendor_entity);
                    }
                    entity.setVendorEntities(vendor_list);

                    String is_handle = json.getString("is_handle");
                    // The server may send the literal text "null"; both that and empty text are
                    // stored as "".
                    if (TextUtils.isEmpty(is_handle) || "null".equals(is_handle))
                        is_handle = "";

                    entity.setIs_handle(is_handle);

                    String order_state = json.getString("status");

                    String pay_status = json.getString("pay_status");//1已付款

                    String distribution_status = json.getString("distribution_status");//1已发货

                    entity.setPay_status(pay_status);
                    entity.setDistribution_status(distribution_status);
                    entity.setState(order_state);

                    // The display state comes from the pay_status, distribution_status and status
                    // triple. Combinations not listed leave the current state unset, and
                    // non-numeric values throw.
                    if (Integer.parseInt(pay_status) == 0 && Integer.parseInt(distribution_status) == 0 && Integer.parseInt(order_state) == 1) {
                        entity.setCurrentState("待付款");
                    } else if (Integer.parseInt(pay_status) == 1 && Integer.parseInt(distribution_status) == 0 && Integer.parseInt(order_state) == 2) {
                        // Paid but not yet shipped is shown as "受理中" only when is_handle is "1".
                        if (!TextUtils.isEmpty(is_handle) && is_handle.equals("1")) {
                            entity.setCurrentState("受理中");
                        } else {
                            entity.setCurrentState("待发货");
                        }
                    } else if (Integer.parseInt(pay_status) == 1 && Integer.parseInt(distribution_status) == 1 && Integer.parseInt(order_state) == 2) {
                        entity.setCurrentState("已发货");
                    } else if (Integer.parseInt(pay_status) == 1 && Integer.parseInt(distribution_status) == 1 && Integer.parseInt(order_state) == 5) {
                        entity.setCurrentState("已完成");
                    } else if (Integer.parseInt(order_state) == 3 || Integer.parseInt(order_state) == 4) {
                        entity.setCurrentState("已取消");
                    } else if (Integer.parseInt(order_state) == 6) {
                        entity.setCurrentState("已退款");
                    } else if (Integer.parseInt(order_state) == 8) {
                        entity.setCurrentState("转账待确认");
                    }

                    list.add(entity);
                }
            } else if (orderJSonObject.has("Message") && orderJSonObject.getString("Message").equals("数据错误")) {
                showToast(orderJSonObject.getString("Message"));
            } else {
                showToast(orderJSonObject.getString("Message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            resetListView();
            return;
        }

        // Modes 0 and 1 replace the list; mode 2 appends.
        if (loadMode == 0 || loadMode == 1) {
            adapter.getList().clear();
        }

        // An empty page means no more pages, so the footer text changes to the "no more" message.
        if (list.size() == 0) {
            ((TextView) findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        } else {
            ((TextView) findViewById(R.id.more_text)).setText(R.string.footerview_more);
        }

        adapter.getList().addAll(list);

        adapter.notifyDataSetChanged();

        resetListView();
    }

    private void resetListView() {
        // With no rows, the empty view replaces the footer's "more" text.
        if (adapter.getList().size() == 0) {
            findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
            findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
            findViewById(R.id.emptyview).setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String getDate(String time) {

        int start = time.indexOf("(");
        int end = time.indexOf(")");
        long datetime = Long.valueOf(time.substring(start + 1, end));
        Date date = new Date();
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date.setTime(datetime);
        return formater.format(date);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // lastVisibleItem equals the item count plus one only when the footer row is on screen, so
        // stopping there loads the next page.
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
        OrderManagerOrderEntity orderManagerOrderEntity = adapter.getList().get(position);
        String order_no = orderManagerOrderEntity.getOrder_no();
        String order_state = orderManagerOrderEntity.getCurrentState();
        Intent intent = new Intent();

        // Type 2 orders are shown as recharge records, and the entity itself is passed in the
        // intent.
        if (orderManagerOrderEntity.getType() == 2) { //话费单
            intent.putExtra("order_no", order_no);
            intent.putExtra("RechargeRecordEntity", orderManagerOrderEntity);
            intent.setClass(this, RechargeOrderDetailActivity.class);
            startActivity(intent);
        } else {
            intent.putExtra("order_no", order_no);
            intent.putExtra("order_state", order_state);
            intent.setClass(OrderActivity.this, OrderManagerDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.actionbar_back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (task != null) {
            task.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * 获取订单
     *
     */

    public class OrderListTask extends AsyncTask<Integer, Void, String> {
        private int loadMode;

        @Override
        protected String doInBackground(Integer... params) {
            // Runs on a background thread; the network and HTTP work happen here.
            return loadListData(params);
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread; AsyncTask makes the loadMode written in the background
            // visible here.
            responseResult(result);
        }

        protected void responseResult(String result) {
            try {
                getData(loadMode, result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected String loadListData(Integer... params) {
            loadMode = params[0];
            int dataFrom = params[1];
            String result = null;
            try {
                boolean isWifi = NetworkUtil.isWifiConnected();
                boolean is2G3G = NetworkUtil.isMobileConnected();

                if (isWifi == false && is2G3G == false) {
                    // This toast is raised from the background thread, and result stays null.
                    OrderActivity.this.showToast("亲，没网络哦");
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("seller_id", userEntity.getSeller_id());
                    // State "0" asks the server for the unfiltered list; the closed-orders screen
                    // sends "5" instead.
                    jsonObject.put("state", "0");
                    jsonObject.put("order_no", "");
                    jsonObject.put("dataFrom", dataFrom);
                    // dataLength must match the pageSize used to work out the next page number.
                    jsonObject.put("dataLength", pageSize);

                    String map = jsonObject.toString();
                    HttpClient2 client = new HttpClient2();
                    String orderCount = client.post(map, ApiConstants.ORDER_LIST_URL, ApiConstants.ORDER_LIST_METHOD);
                    result = orderCount;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
