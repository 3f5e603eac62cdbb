package com.elvelin.framework.myshop.customer.management.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.adapter.CustomerOrderManagerOrderAdapter;
import com.elvelin.framework.myshop.entity.CustomerManagerEntity;
import com.elvelin.framework.myshop.entity.OrderManagerOrderEntity;
import com.elvelin.framework.myshop.order.management.ui.OrderManagerDetailActivity;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.pickshopping.entity.GoodsEntity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.NetworkUtil;
import com.selberix.asdsellerapk.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows one customer's profile and a paged list of their orders. The list loads in three modes
 * used throughout: 0 is the first load with the full progress bar, 1 is pull-to-refresh, and 2
 * appends the next page from the footer.
 */
public class CustomerManagerDetailActivity extends SuperActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * Request code for the remark editor. It is never assigned here, so it keeps the int default
     * of 0.
     */
    public static int ADDREMARK;
    ImageButton addRemarkBtn;
    TextView addressTv;
    CustomerManagerEntity customerManagerEntity;
    CustomerOrderManagerOrderAdapter customerOrderManagerOrderAdapter;
    private int lastVisibleItem;
    ListView mListView;
    private PtrClassicFrameLayout mPtrFrame;
    TextView nameTv;
    TextView orderMoneyTv;
    TextView orderNumTv;
    TextView phoneTv;
    /**
     * Updates only the entity's remark and the remark field, not remarkTv. The visible text is
     * changed in onActivityResult.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action.equals("com.selberix.asdsellerapk.ACTION_REMARK_SUCCESS")) {
                    CustomerManagerDetailActivity.this.remark = intent.getStringExtra("remark");
                    CustomerManagerDetailActivity.this.customerManagerEntity.setRemark(CustomerManagerDetailActivity.this.remark);
                }
            }
        }
    };
    String remark;
    TextView remarkTv;
    OrderListTask task;
    ImageButton telButton;
    String telString;
    ImageView topImg;
    UserEntity userEntity;
    private int pageSize = 10;

    /**
     * Params are {loadMode, dataFrom}. A null result, from no network or a failed request, is
     * still passed on to getData, whose parse failure is caught there.
     */
    public class OrderListTask extends AsyncTask {
        private int loadMode;

        @Override
        protected void onPostExecute(Object obj) {
            handleResult((String) obj);
        }

        @Override
        protected Object doInBackground(Object[] objArr) {
            return requestOrders((Integer[]) objArr);
        }

        /**
         * Runs on the UI thread after the request finishes. A task cancelled in loadListData never
         * reaches onPostExecute, so a stale page is not merged in.
         */
        protected void handleResult(String result) {
            LoadingDialogUtil.dismiss();
            CustomerManagerDetailActivity.this.getData(this.loadMode, result);
        }

        protected String requestOrders(Integer... params) {
            // The mode is stored on the task so the result handler knows whether to replace the
            // list or append to it.
            this.loadMode = params[0].intValue();
            String result = null;
            try {
                boolean wifiNetwork = NetworkUtil.isWifiConnected();
                boolean mobileNetwork = NetworkUtil.isMobileConnected();
                if (wifiNetwork || mobileNetwork) {
                    JSONObject requestParams = new JSONObject();
                    requestParams.put("seller_id", CustomerManagerDetailActivity.this.userEntity.getSeller_id());
                    requestParams.put("orderAction", "search_order_user");
                    requestParams.put("user_id", CustomerManagerDetailActivity.this.customerManagerEntity.getUser_id());
                    // dataFrom is a 1-based page number, not an item offset. loadListData computes
                    // it from the current list size.
                    requestParams.put("dataFrom", params[1]);
                    requestParams.put("dataLength", String.valueOf(CustomerManagerDetailActivity.this.pageSize));
                    result = new HttpClient2().post(requestParams.toString(), ApiConstants.ORDER_ACTION, ApiConstants.ORDER_URL);
                } else {
                    CustomerManagerDetailActivity.this.showToast("亲，没网络哦");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    @Override
    @SuppressLint({"InflateParams"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_manager_ustomer_detail_activity);
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();
        // -1, -1 are MATCH_PARENT for width and height.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(-1, -1, Gravity.CENTER);
        getSupportActionBar().setCustomView(getLayoutInflater().inflate(R.layout.actionbar_view, null), params);
        // Only the custom view set above is shown.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText("客户详情");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_REMARK_SUCCESS");
        // Registered here and unregistered in onDestroy. The two calls must stay paired.
        registerReceiver(this.receiver, filter);
        // Must run before initView, which reads customerManagerEntity and userEntity for the
        // adapter, the avatar and the first request.
        getData();
        initView();
        setData();
        addlistener();
    }

    @Override
    protected void onDestroy() {
        if (this.task != null) {
            this.task.cancel(true);
        }
        unregisterReceiver(this.receiver);
        super.onDestroy();
    }

    private void getData() {
        Intent intent = getIntent();
        this.customerManagerEntity = (CustomerManagerEntity) intent.getExtras().getSerializable("CustomerManagerEntity");
        this.userEntity = (UserEntity) intent.getExtras().getSerializable("UserEntity");
    }

    private void initView() {
        this.topImg = (ImageView) findViewById(R.id.customer_manager_customer_detail_userImg);
        this.nameTv = (TextView) findViewById(R.id.customer_manager_customer_detail_user_name);
        this.remarkTv = (TextView) findViewById(R.id.customer_manager_customer_detail_user_remark);
        this.phoneTv = (TextView) findViewById(R.id.customer_manager_customer_detail_user_phone);
        this.addressTv = (TextView) findViewById(R.id.customer_manager_customer_detail_user_adress);
        this.orderNumTv = (TextView) findViewById(R.id.customer_manager_customer_detail_user_order_num);
        this.orderMoneyTv = (TextView) findViewById(R.id.customer_manager_customer_detail_user_order_money);
        this.addRemarkBtn = (ImageButton) findViewById(R.id.customer_manager_customer_detail_user_adduser_remark);
        this.telButton = (ImageButton) findViewById(R.id.customer_manager_customer_detail_user_telbtn);
        this.mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.swipe_refresh_widget);
        this.mPtrFrame.setLastUpdateTimeRelateObject(this);
        this.mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                CustomerManagerDetailActivity.this.loadListData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Called after the handler is set.
        this.mPtrFrame.disableWhenHorizontalMove(true);
        this.mListView = (ListView) findViewById(android.R.id.list);
        this.mListView.setOnScrollListener(this);
        this.mListView.setOnItemClickListener(this);
        View footerView = LayoutInflater.from(this).inflate(R.layout.footerview_new, null);
        footerView.findViewById(R.id.more_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CustomerManagerDetailActivity.this.loadListData(2);
            }
        });
        this.mListView.setFooterDividersEnabled(false);
        // The footer is added as not selectable, so clicks on it never reach onItemClick. That
        // keeps the item position a valid index into the adapter list.
        this.mListView.addFooterView(footerView, null, false);
        this.customerOrderManagerOrderAdapter = new CustomerOrderManagerOrderAdapter(this, this.userEntity);
        this.mListView.setAdapter(this.customerOrderManagerOrderAdapter);
        ImageLoader2.loadImage(getApplicationContext(), this.customerManagerEntity.getHead_icoUrl(), this.topImg);
        // The first load is started at the end of initView, once the adapter exists, because
        // getData writes into the adapter's list.
        loadListData(0);
    }

    private void resetView() {
        // The views keep their space, so the footer height does not jump.
        findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_progressbar).setVisibility(View.INVISIBLE);
        findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
    }

    public void loadListData(int loadMode) {
        // Only one request runs at a time. Starting a new load cancels the previous one. In mode 1
        // the pull header is already animating and will be completed by getData, so it is not
        // completed here.
        if (this.task != null) {
            if (loadMode != 1) {
                this.mPtrFrame.refreshComplete();
            }
            this.task.cancel(true);
        }
        resetView();
        if (loadMode == 0) {
            findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        }
        // Modes 0 and 1 always request page 1.
        int dataFrom = 1;
        if (loadMode == 2) {
            findViewById(R.id.more_progressbar).setVisibility(View.VISIBLE);
            int size = this.customerOrderManagerOrderAdapter.getList().size();
            // Next page from the items already held. For example, 20 items at pageSize 10 gives
            // page 3, and 25 items gives 25/10 + 2 = 4.
            if (size % this.pageSize > 0) {
                dataFrom = (size / this.pageSize) + 2;
            } else {
                dataFrom = (size / this.pageSize) + 1;
            }
        }
        this.task = new OrderListTask();
        this.task.execute(new Integer[]{Integer.valueOf(loadMode), Integer.valueOf(dataFrom)});
    }

    private void addlistener() {
        this.addRemarkBtn.setOnClickListener(this);
        this.telButton.setOnClickListener(this);
    }

    private void setData() {
        this.nameTv.setText(this.customerManagerEntity.getTrue_name());
        this.remark = this.customerManagerEntity.getRemark();
        this.telString = this.customerManagerEntity.getTelephone();
        // A remark that is empty or the literal text "null" is shown with a placeholder. The same
        // rule is applied to the phone number below.
        if (TextUtils.isEmpty(this.remark) || this.remark.equals("") || "null".equals(this.remark)) {
            this.remark = "未备注";
        }
        this.remarkTv.setText(this.remark);
        if (TextUtils.isEmpty(this.telString) || this.telString.equals("") || "null".equals(this.telString)) {
            this.telString = "无";
        }
        this.phoneTv.setText(this.telString);
        this.addressTv.setText(this.customerManagerEntity.getContact_addr());
        this.orderNumTv.setText("成交订单" + this.customerManagerEntity.getOrder_count() + "笔，");
        this.orderMoneyTv.setText("共计" + this.customerManagerEntity.getOrder_amount() + "元");
    }

    @Override
    @SuppressLint({"ShowToast"})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.customer_manager_customer_detail_user_adduser_remark) {
            Intent intent = new Intent();
            intent.putExtra("CustomerManagerEntity", this.customerManagerEntity);
            intent.putExtra("UserEntity", this.userEntity);
            intent.putExtra("remark", this.remark);
            intent.setClass(getApplicationContext(), CustomerManagerDetailRemarkActivity.class);
            startActivityForResult(intent, ADDREMARK);
        } else if (id == R.id.customer_manager_customer_detail_user_telbtn) {
            // telString was already replaced by a placeholder in setData when empty, so this check
            // covers that placeholder as well as a value that is null or empty at click time.
            if (TextUtils.isEmpty(this.telString) || this.telString.equals("") || "无".equals(this.telString)) {
                showToast("电话号码为空");
                return;
            }
            tel(this.telString);
        } else if (id == R.id.actionbar_back) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent confirmIntent) {
        super.onActivityResult(requestCode, resultCode, confirmIntent);
        // Cancelling the editor leaves the shown remark unchanged.
        if (resultCode == RESULT_OK && requestCode == ADDREMARK) {
            String remark = confirmIntent.getExtras().getString("remark");
            if (TextUtils.isEmpty(remark) || remark.equals("")) {
                this.remarkTv.setText("未备注");
            } else {
                this.remarkTv.setText(remark);
            }
        }
    }

    private void tel(String number) {
        // ACTION_DIAL only fills in the dialer and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @SuppressLint({"InflateParams"})
    private void getData(int loadMode, String resultStr) {
        resetView();
        // Ends the pull-to-refresh header for every mode, even when the response fails.
        this.mPtrFrame.refreshComplete();
        ArrayList<OrderManagerOrderEntity> list = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(resultStr);
            // Any Message other than "成功" shows that message and returns before the list is
            // touched, so the current orders stay on screen. If Message is missing, or the
            // response is null or not JSON, getString or the constructor throws. The catch below
            // then lets the code continue and clear the list.
            if (!root.has("Message") || !root.getString("Message").equals("成功")) {
                if (root.has("Message") && root.getString("Message").equals("数据错误")) {
                    showToast(root.getString("Message"));
                    return;
                } else {
                    showToast(root.getString("Message"));
                    return;
                }
            }
            String dataString = root.getString("Data");
            JSONArray dataArray = new JSONArray(dataString);
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject orderJsonObject = dataArray.getJSONObject(i);
                OrderManagerOrderEntity orderEntity = new OrderManagerOrderEntity();
                orderEntity.setSeller_id(this.userEntity.getSeller_id());
                orderEntity.setOrder_no(orderJsonObject.getString("order_no"));
                orderEntity.setBuyer(orderJsonObject.getString("true_name"));
                orderEntity.setBuyertel(orderJsonObject.getString("buyertel"));
                orderEntity.setConsignee(orderJsonObject.getString("accept_name"));
                orderEntity.setConsigneePhone(orderJsonObject.getString("receivetel"));
                orderEntity.setTotalPrice(orderJsonObject.getString("order_amount"));
                orderEntity.setZusertype(orderJsonObject.getString("zusertype"));
                JSONArray goodsArray = orderJsonObject.getJSONArray("goods");
                ArrayList<GoodsEntity> entities = new ArrayList<>();
                for (int j = 0; j < goodsArray.length(); j++) {
                    JSONObject goodsObject = goodsArray.getJSONObject(j);
                    GoodsEntity entity = new GoodsEntity();
                    entity.setGoods_id(goodsObject.getString("goods_id"));
                    entity.setName(goodsObject.getString("name"));
                    entity.setPrice(goodsObject.getString("real_price"));
                    entity.setGoods_nums(goodsObject.getString("goods_nums"));
                    entity.setImgUrl(goodsObject.getString("img"));
                    entities.add(entity);
                }
                orderEntity.setGoodsEntities(entities);
                orderEntity.setOrderTime(getDate(orderJsonObject.getString("create_time")));
                orderEntity.setUser_id(orderJsonObject.getString("user_id"));
                orderEntity.setZpay_orderid(orderJsonObject.getString("zpay_orderid"));
                orderEntity.setProvince(orderJsonObject.getString("province"));
                orderEntity.setCity(orderJsonObject.getString("city"));
                orderEntity.setArea(orderJsonObject.getString("area"));
                orderEntity.setAddress(orderJsonObject.getString("address"));
                String is_handle = orderJsonObject.getString("is_handle");
                if (TextUtils.isEmpty(is_handle) || "null".equals(is_handle)) {
                    is_handle = "";
                }
                orderEntity.setIs_handle(is_handle);
                String state = orderJsonObject.getString("status");
                String pay_status = orderJsonObject.getString("pay_status");
                String distribution_status = orderJsonObject.getString("distribution_status");
                orderEntity.setPay_status(pay_status);
                orderEntity.setDistribution_status(distribution_status);
                orderEntity.setState(state);
                // Statuses are parsed as integers. A non-numeric value throws and ends the loop.
                // Orders parsed before that one are still added below.
                if (Integer.parseInt(pay_status) == 0 && Integer.parseInt(distribution_status) == 0 && Integer.parseInt(state) == 1) {
                    orderEntity.setCurrentState("待付款");
                } else if (Integer.parseInt(pay_status) == 1 && Integer.parseInt(distribution_status) == 0 && Integer.parseInt(state) == 2) {
                    // A paid, undelivered order shows as being processed only when is_handle is
                    // exactly "1".
                    if (TextUtils.isEmpty(is_handle) || !is_handle.equals("1")) {
                        orderEntity.setCurrentState("待发货");
                    } else {
                        orderEntity.setCurrentState("受理中");
                    }
                } else if (Integer.parseInt(pay_status) == 1 && Integer.parseInt(distribution_status) == 1 && Integer.parseInt(state) == 2) {
                    orderEntity.setCurrentState("已发货");
                } else if (Integer.parseInt(pay_status) == 1 && Integer.parseInt(distribution_status) == 1 && Integer.parseInt(state) == 5) {
                    orderEntity.setCurrentState("已完成");
                } else if (Integer.parseInt(state) == 3 || Integer.parseInt(state) == 4) {
                    orderEntity.setCurrentState("已取消");
                } else if (Integer.parseInt(state) == 6) {
                    orderEntity.setCurrentState("已退款");
                }
                list.add(orderEntity);
            }
            this.customerOrderManagerOrderAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The replace happens only after a successful parse or a caught failure. Modes 0 and 1
        // empty the list even if nothing new arrived, while mode 2 keeps the existing items.
        if (loadMode == 0 || loadMode == 1) {
            this.customerOrderManagerOrderAdapter.getList().clear();
        }
        // An empty page switches the footer text to "no more". A page with orders restores the
        // default text.
        if (list.size() == 0) {
            ((TextView) findViewById(R.id.more_text)).setText(R.string.footerview_nomore);
        } else {
            ((TextView) findViewById(R.id.more_text)).setText(R.string.footerview_more);
        }
        this.customerOrderManagerOrderAdapter.getList().addAll(list);
        this.customerOrderManagerOrderAdapter.notifyDataSetChanged();
        resetListView();
    }

    private void resetListView() {
        // The footer stays hidden while there are no orders, so an empty customer shows no
        // load-more prompt.
        if (this.customerOrderManagerOrderAdapter.getList().size() == 0) {
            findViewById(R.id.more_text).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.more_text).setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint({"SimpleDateFormat"})
    private String getDate(String time) {
        // Takes the digits between the first "(" and ")" as milliseconds since the epoch, for
        // example "/Date(1500000000000)/" gives 1500000000000. A value without parentheses throws,
        // and getData's catch handles that.
        long l = Long.valueOf(time.substring(time.indexOf("(") + 1, time.indexOf(")"))).longValue();
        Date date = new Date();
        // The pattern deliberately has two spaces between the date and the time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        date.setTime(l);
        return sdf.format(date);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        OrderManagerOrderEntity entity = this.customerOrderManagerOrderAdapter.getList().get(position);
        String order_no = entity.getOrder_no();
        String currentState = entity.getCurrentState();
        Intent intent = new Intent();
        intent.putExtra("UserEntity", this.userEntity);
        intent.putExtra("order_no", order_no);
        intent.putExtra("order_state", currentState);
        intent.setClass(this, OrderManagerDetailActivity.class);
        startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The adapter count plus the one footer equals the last visible
        // position only when the footer has scrolled into view, which triggers loading the next
        // page.
        if (scrollState == SCROLL_STATE_IDLE && this.lastVisibleItem == this.customerOrderManagerOrderAdapter.getList().size() + 1) {
            loadListData(2);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Kept so that onScrollStateChanged, which gets no positions, can tell whether the bottom
        // was reached.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
    }
}
