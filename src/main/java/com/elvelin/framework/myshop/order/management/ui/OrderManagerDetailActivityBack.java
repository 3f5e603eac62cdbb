package com.elvelin.framework.myshop.order.management.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.adapter.OrderManagerDetailAdapter;
import com.elvelin.framework.myshop.entity.OrderDetailEntity;
import com.elvelin.framework.myshop.entity.OrderManagerOrderEntity;
import com.elvelin.framework.myshop.util.LoadingDialogUtil;
import com.elvelin.framework.pickshopping.entity.GoodsEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.HttpClient2;
import com.elvelin.framework.util.ListViewHelper;
import com.elvelin.framework.util.LogUtil;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.web.WebViewActivity;
import com.elvelin.framework.widget.FixedListView;
import com.selberix.asdsellerapk.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单管理----订单详情
 *
 */
public class OrderManagerDetailActivityBack extends SuperActivity implements View.OnClickListener {

    // 用户实体
    UserEntity userEntity;

    FixedListView listView;// listView对象
    OrderManagerDetailAdapter orderManagerDetailAdapter;
    ArrayList<OrderDetailEntity> orderDetailEntities;
    OrderDetailEntity orderDetailEntity;

    // 获得订单号
    String order_no;

    OrderManagerOrderEntity orderManagerOrderEntity;

    TextView stateTv;
    TextView order_moneyTv;
    TextView order_freightTv;
    TextView order_revenueTv;
    TextView order_noTv;
    TextView order_timeTv;
    TextView order_remarkTv;
    TextView receiverTv;
    TextView receiver_phoneTv;
    TextView receiver_adressTv;
    TextView buyerNameTv;
    TextView phoneTv;
    TextView leave_messageTv;
    TextView logisticsorder_noTv;
    TextView freight_nameTv;
    TextView totalpriceTv;
    TextView invoice_typeTv;
    TextView invoice_titleTv;
    TextView invoice_contentTv;
    TextView balance_tv;
    TextView red_envelope_tv;
    TextView coupon_tv;
    TextView gold_tv;
    TextView coupon_line;
    TextView gold_line;
    TextView red_envelope_line;
    TextView balance_line;
    LinearLayout coupon_ll;
    LinearLayout gold_ll;
    LinearLayout red_envelope_ll;
    LinearLayout balance_ll;
    LinearLayout orderfollow_upTv;
    RelativeLayout invoice_information_rl;
    TextView private_moneryTv;
    TextView private_moneryLine;
    LinearLayout privatemonery_ll;
    TextView score_line;
    LinearLayout score_ll;
    TextView score_tv;

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.order_manager_order_detail_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // 主页显示
        getSupportActionBar().show();

        // 自定义 ActionBar
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT, Gravity.CENTER);
        View actionBarView = getLayoutInflater().inflate(
                R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(actionBarView, layoutParams);
        getSupportActionBar().setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM);

        // 返回
        View back = findViewById(R.id.actionbar_back);
        back.setOnClickListener(this);

        findViewById(R.id.option_icon).setOnClickListener(this);

        // 标题
        TextView title = (TextView) findViewById(R.id.actionbar_title);
        title.setText(R.string.order_detail);
        findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.option_icon))
                .setImageResource(R.drawable.order_manager_title_customer);
        // getData must run first because it sets userEntity and order_no, which the background
        // task reads.
        getData();
        initView();
        addListener();

    }

    /**
     * 获得数据
     */
    private void getData() {

        Intent intent = this.getIntent();
        // The caller must provide the "UserEntity" and "order_no" extras. Without any extras,
        // getExtras returns null and the screen fails to open.
        userEntity = (UserEntity) intent.getExtras().getSerializable("UserEntity");
        this.order_no = intent.getExtras().getString("order_no");
         /* 初始化 集合*/
        orderDetailEntities = new ArrayList<OrderDetailEntity>();
        // The load starts before initView, but the reply is handled on the main thread only after
        // onCreate has finished, so all the views are already bound by then.
        new OrderListTask().execute();
        LoadingDialogUtil.show(OrderManagerDetailActivityBack.this, "正在加载，请稍候...");
    }

    /**
     * 初始化数据
     */
    @SuppressLint("ResourceAsColor")
    private void initView() {
        /* TextView对象*/
        stateTv = (TextView) findViewById(R.id.order_manager_order_detail_activity_order_information_state);
        order_moneyTv = (TextView) findViewById(R.id.order_manager_order_detail_activity_order_information_order_money);
        order_freightTv = (TextView) findViewById(R.id.order_manager_order_detail_activity_order_information_order_freight);
        order_revenueTv = (TextView) findViewById(R.id.order_manager_order_detail_activity_order_information_order_revenue);
        order_noTv = (TextView) findViewById(R.id.order_manager_order_detail_activity_order_information_order_no);
        order_timeTv = (TextView) findViewById(R.id.order_manager_order_detail_activity_order_information_order_time);
        order_remarkTv = (TextView) findViewById(R.id.order_manager_order_detail_activity_order_information_order_remark);
        receiverTv = (TextView) findViewById(R.id.order_manager_order_detail_activity_receivingGoods_information_receiver);
        receiver_phoneTv = (TextView) findViewById(R.id.order_manager_order_detail_activity_receivingGoods_information_receiver_phone);
        receiver_adressTv = (TextView) findViewById(R.id.order_manager_order_detail_activity_receivingGoods_information_receiver_adress);
        buyerNameTv = (TextView) findViewById(R.id.order_manager_order_detail_activity_buyer_information_buyerName);
        phoneTv = (TextView) findViewById(R.id.order_manager_order_detail_activity_buyer_information_phone);
        leave_messageTv = (TextView) findViewById(R.id.order_manager_order_detail_activity_buyer_information_leave_message);
        freight_nameTv = (TextView) findViewById(R.id.order_manager_order_detail_activity_logistics_information_company);
        logisticsorder_noTv = (TextView) findViewById(R.id.order_manager_order_detail_activity_logistics_information_logisticsorder_no);
        orderfollow_upTv = (LinearLayout) findViewById(R.id.order_manager_order_detail_activity_logistics_information_orderfollow_up_ll);
        totalpriceTv = (TextView) findViewById(R.id.order_manager_order_detail_activity_order_information__total_order_money);
        this.private_moneryTv = (TextView) this.findViewById(R.id.order_manager_order_detail_activity_order_information_order_private_monery);
        this.private_moneryLine = (TextView) this.findViewById(R.id.order_manager_order_detail_activity_order_information_order_private_monery_line);
        this.privatemonery_ll = (LinearLayout) this.findViewById(R.id.privatemonery_ll);
        /* LinearLayout*/
        coupon_ll = (LinearLayout) findViewById(R.id.order_manager_order_detail_activity_order_information_order_money_couponTv_ll);
        gold_ll = (LinearLayout) findViewById(R.id.order_manager_order_detail_activity_order_information_order_money_goldTv_ll);
        red_envelope_ll = (LinearLayout) findViewById(R.id.order_manager_order_detail_activity_order_information_order_money_red_envelopeTv_ll);
        balance_ll = (LinearLayout) findViewById(R.id.order_manager_order_detail_activity_order_information_order_money_balanceTv_ll);
        /* textview */
        coupon_tv = (TextView) findViewById(R.id.order_manager_order_detail_activity_order_information_order_money_coupon);
        gold_tv = (TextView) findViewById(R.id.order_manager_order_detail_activity_order_information_order_money_gold);
        coupon_line = (TextView) findViewById(R.id.order_manager_order_detail_activity_order_information_order_money_coupon_line);
        gold_line = (TextView) findViewById(R.id.order_manager_order_detail_activity_order_information_order_money_gold_line);
        red_envelope_tv = (TextView) findViewById(R.id.order_manager_order_detail_activity_order_information_order_money_red_envelopeTv);
        red_envelope_line = (TextView) findViewById(R.id.order_manager_order_detail_activity_order_information_order_money_red_envelopeTv_line);
        balance_tv = (TextView) findViewById(R.id.order_manager_order_detail_activity_order_information_order_money_balanceTv);
        balance_line = (TextView) findViewById(R.id.order_manager_order_detail_activity_order_information_order_money_balanceTv_line);

        score_line = (TextView) findViewById(R.id.order_manager_order_detail_activity_order_information_order_score_line);
        score_ll = (LinearLayout) findViewById(R.id.order_manager_order_detail_activity_order_information_scoreTv_ll);
        score_tv = (TextView) findViewById(R.id.order_manager_order_detail_activity_order_information_order_score);

        invoice_information_rl = (RelativeLayout) findViewById(R.id.order_manager_order_detail_activity_invoice_information_rl);
        invoice_typeTv = (TextView) findViewById(R.id.order_manager_order_detail_activity_invoice_information_invoiceType);
        invoice_titleTv = (TextView) findViewById(R.id.order_manager_order_detail_activity_invoice_information_invoice_titl);
        invoice_contentTv = (TextView) findViewById(R.id.order_manager_order_detail_activity_invoice_information_invoice_content);
        listView = (FixedListView) findViewById(R.id.order_manager_order_detail_activity_goods_information_listView);
        orderManagerDetailAdapter = new OrderManagerDetailAdapter(getApplicationContext());
        new ListViewHelper().setup(listView);
        listView.setAdapter(orderManagerDetailAdapter);
    }

    @SuppressLint("NewApi")
    private void setData() {
        // Precondition: getTaskData has added at least one entity. Only the first order is
        // displayed.
        OrderDetailEntity unique = orderDetailEntities.get(0);

        String currentState = unique.getCurrentState();
        // An empty or "null" state is only logged. The next equals call is safe if the state is
        // null.
        if (TextUtils.isEmpty(currentState) || "null".equals(currentState)) {
            LogUtil.log("当前状态", "状态查询错误");
        }

        /* 当前状态*/
        stateTv.setText(unique.getCurrentState());
        if ("待付款".equals(unique.getCurrentState())) {
            stateTv.setTextColor(getResources().getColor(
                    R.color.orange_red));
        }

        /* 发票信息*/
        if (unique.getIs_invoice().equals("0")) {
            invoice_information_rl.setVisibility(View.GONE);
        } else {
            invoice_information_rl.setVisibility(View.VISIBLE);
            /* 发票类型*/
            invoice_typeTv.setText("纸质发票");
            /* 发票抬头*/
            String invoice_title = unique.getInvoice_title();
            if (!TextUtils.isEmpty(invoice_title)) {
                invoice_titleTv.setText(invoice_title);
            } else {
                invoice_titleTv.setText("无");

            }
            /* 发票内容*/
            String invoice_content = unique.getInvoice_content();
            if (!TextUtils.isEmpty(invoice_content)) {
                invoice_contentTv.setText(invoice_content);
            } else {
                invoice_contentTv.setText("无");
            }
        }

        /*
         * 金额信息
         */
        /* 商品金额*/
        order_moneyTv.setText("￥" + unique.getOrder_amount());

        /* 运费*/
        String payable_freight = unique.getPayable_freight();
        // A blank or "null" freight becomes 0.00 so parseDouble does not throw. Zero freight is
        // shown as free shipping, not as ￥0.00.
        if (payable_freight.isEmpty() || "".equals(payable_freight) || "null".equals(payable_freight)) {
            order_freightTv.setText("免运费");
            payable_freight = "0.00";
        }
        if (Double.parseDouble(payable_freight) == 0.0) {
            order_freightTv.setText("免运费");
        } else {
            order_freightTv.setText("￥" + payable_freight);
        }
        /* 总计*/
        totalpriceTv.setText("￥" + unique.getPayable_amount());
        /* 销售收益*/
        order_revenueTv.setText("￥" + unique.getZorder_profits());

        /* 订单编号*/
        order_noTv.setText(unique.getOrder_no());
        /* 订单时间*/
        order_timeTv.setText(unique.getCreate_time());
        /* 商家留言*/
        order_remarkTv.setText(unique.getNote());
        /* 商品收货信息*/
        /* 收货人姓名*/
        receiverTv.setText(unique.getAccept_name());
        /* 收货人电话*/
        receiver_phoneTv.setText(unique.getMobile());
        /* 收货人地址*/
        String city = unique.getCity();
        // When the city is "市辖区" it is dropped from the address, so only the province, area and
        // street are joined.
        if(city.equals("市辖区")){
            city = "";
        }
        receiver_adressTv.setText(unique.getProvince() + city + unique.getArea()
                + unique.getAddress());
        String true_name = unique.getTrue_name();
        String telephone = unique.getTelephone();
        /* 买家信息*/
        /* 买家称呼*/
        String buyerName = "";
        // A missing buyer name becomes "匿名" and a missing phone becomes "无". The literal "null" is
        // checked because JSON nulls arrive as that text.
        if (TextUtils.isEmpty(true_name) || "".equals(true_name) || "null".equals(true_name)) {
            buyerName = "匿名";
        } else {
            buyerName = true_name;
        }
        /* 买家电话*/
        String buyerPhone = "";
        if (TextUtils.isEmpty(telephone) || "".equals(telephone) || "null".equals(telephone)) {
            buyerPhone = "无";
        } else {
            buyerPhone = telephone;
        }
        buyerNameTv.setText(buyerName);
        phoneTv.setText(buyerPhone);
        /* 买家留言*/
        leave_messageTv.setText(unique.getPostscript());

        /* 我的物流信息*/
        freight_nameTv.setText(unique.getFreight_name());
        /* 物流订单号*/
        logisticsorder_noTv.setText(unique.getDelivery_code());
        // 订单内的商品数据
        ArrayList<GoodsEntity> goodsEntities = unique.getGoodsEntities();
        // The goods are appended, not replacing what is already there, so a second load on this
        // adapter would show duplicate items.
        orderManagerDetailAdapter.getList().addAll(goodsEntities);
        orderManagerDetailAdapter.notifyDataSetChanged();
    }

    /**
     * 添加监听
     */
    private void addListener() {
        orderfollow_upTv.setOnClickListener(this);
        order_remarkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark = order_remarkTv.getText().toString();
                if (TextUtils.isEmpty(remark) || "".equals(remark)) {
                    remark = "";
                }
                Intent intent = new Intent(OrderManagerDetailActivityBack.this, OrderRemarkActivity.class);
                intent.putExtra("remark", remark);
                intent.putExtra("order_no", order_no);
                intent.putExtra("UserEntity", userEntity);
                // The request code 7 must match the check in onActivityResult so that the edited
                // remark comes back here.
                startActivityForResult(intent, 7);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned remark replaces the text shown here. Only a result with RESULT_OK updates
        // it.
        if (resultCode == Activity.RESULT_OK && requestCode == 7) {
            String remark = data.getExtras().getString("remark");
            order_remarkTv.setText(remark);
        }

    }

    /**
     * Parses the order-list reply and fills the screen. Any thrown exception, whether a missing
     * key, a non-numeric status or a bad date, is caught after the loading dialog is already
     * dismissed and reported with a toast.
     */
    private void getTaskData(String result) {
        try {
            LoadingDialogUtil.dismiss();
            // A null result, from no network or a failed request, makes this constructor throw, so
            // only an error toast is shown.
            JSONObject jsonObject = new JSONObject(result);
            boolean hasMessage = jsonObject.has("Message");
            // Only the exact text "成功" counts as success. Every other Message is shown as a toast,
            // and a reply without Message throws inside the else branch.
            if (hasMessage && jsonObject.getString("Message").equals("成功")) {
                String data = jsonObject.getString("Data");
                JSONArray jsonArray = new JSONArray(data);
                // Each element becomes one OrderDetailEntity, but setData only ever shows the
                // first. The payment rows below are toggled for every element, so with several
                // orders the last one processed decides those rows.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    String accept_name = jsonObject2.getString("accept_name");
                    String address = jsonObject2.getString("address");
                    String province = jsonObject2.getString("province");
                    String city = jsonObject2.getString("city");
                    String area = jsonObject2.getString("area");
                    String create_time = getDate(jsonObject2.getString("create_time"));
                    String delivery_code = jsonObject2.getString("delivery_code");
                    String freight_name = jsonObject2.getString("freight_name");
                    String freight_code = jsonObject2.getString("freight_code");
                    String payable_amount = jsonObject2.getString("payable_amount");
                    /*
                     * 订单内的商品
					 */
                    JSONArray goodsArray = jsonObject2.getJSONArray("goods");
                    ArrayList<GoodsEntity> goodsEntities = new ArrayList<GoodsEntity>();
                    for (int j = 0; j < goodsArray.length(); j++) {
                        JSONObject jsonObject3 = goodsArray.getJSONObject(j);
                        GoodsEntity goodsEntity = new GoodsEntity();
                        String goods_nums = jsonObject3.getString("goods_nums");
                        String goods_id = jsonObject3.getString("goods_id");
                        String img = jsonObject3.getString("img");
                        String name = jsonObject3.getString("name");
                        String real_price = jsonObject3.getString("real_price");
                        String goods_array = jsonObject3.getString("goods_array");

                        goodsEntity.setGoods_nums(goods_nums);
                        goodsEntity.setGoods_id(goods_id);
                        goodsEntity.setImgUrl(img);
                        goodsEntity.setName(name);
                        goodsEntity.setPrice(real_price);
                        goodsEntity.setSpec_array(goods_array);

                        goodsEntities.add(goodsEntity);
                    }
                    String amount = jsonObject2.getString("order_amount");
                    String order_no = jsonObject2.getString("order_no");
                    String payable_freight = jsonObject2.getString("payable_freight");
                    String postscript = jsonObject2.getString("postscript");

                    String status = jsonObject2.getString("status");
                    String telephone = jsonObject2.getString("telephone");
                    String mobile = jsonObject2.getString("mobile");
                    String invoice = jsonObject2.getString("invoice");
                    String invoice_title = jsonObject2.getString("invoice_title");
                    // The invoice content is read from zinvoice_type, not from a field named after
                    // content.
                    String invoice_content = jsonObject2.getString("zinvoice_type");
                    String sellerId = jsonObject2.getString("sellerid");
                    String sellerName = jsonObject2.getString("sellername");
                    String shocpLogo = jsonObject2.getString("zshoplogo");
                    String zpay_orderid = jsonObject2.getString("zpay_orderid");
                    String true_name = jsonObject2.getString("true_name");
                    String user_id = jsonObject2.getString("user_id");
                    String zorder_profits = jsonObject2.getString("zorder_profits");
                    String note = jsonObject2.getString("note");

                    orderDetailEntity = new OrderDetailEntity();
                    orderDetailEntity.setAccept_name(accept_name);
                    orderDetailEntity.setAddress(address);
                    orderDetailEntity.setProvince(province);
                    orderDetailEntity.setCity(city);
                    orderDetailEntity.setArea(area);
                    orderDetailEntity.setCreate_time(create_time);
                    orderDetailEntity.setDelivery_code(delivery_code);
                    orderDetailEntity.setFreight_name(freight_name);
                    orderDetailEntity.setFreight_code(freight_code);
                    orderDetailEntity.setPayable_amount(payable_amount);
                    orderDetailEntity.setGoodsEntities(goodsEntities);
                    orderDetailEntity.setOrder_amount(amount);
                    orderDetailEntity.setOrder_no(order_no);
                    orderDetailEntity.setPayable_freight(payable_freight);
                    orderDetailEntity.setPostscript(postscript);
                    orderDetailEntity.setStatus(status);
                    orderDetailEntity.setTelephone(telephone);
                    orderDetailEntity.setMobile(mobile);
                    orderDetailEntity.setIs_invoice(invoice);
                    orderDetailEntity.setInvoice_title(invoice_title);
                    orderDetailEntity.setInvoice_content(invoice_content);
                    orderDetailEntity.setSellerid(sellerId);
                    orderDetailEntity.setSellername(sellerName);
                    orderDetailEntity.setZshoplogoUrl(shocpLogo);
                    orderDetailEntity.setZpay_orderid(zpay_orderid);
                    orderDetailEntity.setTrue_name(true_name);
                    orderDetailEntity.setUser_id(user_id);
                    orderDetailEntity.setZorder_profits(zorder_profits);
                    orderDetailEntity.setNote(note);


                    // This reads status a second time and overwrites the value set a few lines
                    // above with the same text.
                    String status1 = jsonObject2.getString("status");
                    String pay_status = jsonObject2.getString("pay_status");
                    String distribution_status = jsonObject2.getString("distribution_status");
                    String is_handle = jsonObject2.getString("is_handle");
                    // A JSON null comes back from getString as the text "null", so it is folded
                    // into "" here. That way only the literal "1" means the order is being
                    // handled.
                    if (TextUtils.isEmpty(is_handle) || "null".equals(is_handle)) {
                        is_handle = "";
                    }
                    orderDetailEntity.setIs_handle(is_handle);
                    orderDetailEntity.setPay_status(pay_status);
                    orderDetailEntity.setDistribution_status(distribution_status);
                    orderDetailEntity.setStatus(status1);

                    /* 设置当前状态*/
                    if (Integer.parseInt(pay_status) == 0 && Integer.parseInt(distribution_status) == 0
                            && Integer.parseInt(status1) == 1) {
                        orderDetailEntity.setCurrentState("待付款");
                    } else if (Integer.parseInt(pay_status) == 1 && Integer.parseInt(distribution_status) == 0
                            && Integer.parseInt(status1) == 2) {
                        if (!TextUtils.isEmpty(is_handle) && is_handle.equals("1")) {
                            orderDetailEntity.setCurrentState("受理中");
                        } else {
                            orderDetailEntity.setCurrentState("待发货");
                        }
                    } else if (Integer.parseInt(pay_status) == 1 && Integer.parseInt(distribution_status) == 1
                            && Integer.parseInt(status1) == 2) {
                        orderDetailEntity.setCurrentState("已发货");
                    } else if (Integer.parseInt(pay_status) == 1 && Integer.parseInt(distribution_status) == 1
                            && Integer.parseInt(status1) == 5) {
                        orderDetailEntity.setCurrentState("已完成");
                    } else if (Integer.parseInt(status1) == 3 || Integer.parseInt(status1) == 4) {
                        orderDetailEntity.setCurrentState("已取消");
                    } else if (Integer.parseInt(status1) == 6) {
                        orderDetailEntity.setCurrentState("已退款");
                    } else if (Integer.parseInt(status1) == 8) {
                        orderDetailEntity.setCurrentState("转账待确认");
                    }

				    /*
					 * 数组，存在则使用此支付方式
					 *
					 */
                    JSONArray payArray = jsonObject2.getJSONArray("pay");
                    // An empty pay array hides every deduction row except points. The points row
                    // keeps whatever visibility the layout gives it.
                    if (payArray.length() == 0) {
                        coupon_ll.setVisibility(View.GONE);
                        coupon_line.setVisibility(View.GONE);
                        gold_ll.setVisibility(View.GONE);
                        gold_line.setVisibility(View.GONE);
                        red_envelope_ll.setVisibility(View.GONE);
                        red_envelope_line.setVisibility(View.GONE);
                        balance_ll.setVisibility(View.GONE);
                        balance_line.setVisibility(View.GONE);
                        this.private_moneryLine.setVisibility(View.GONE);
                        this.privatemonery_ll.setVisibility(View.GONE);
                    } else {
                        for (int j = 0; j < payArray.length(); j++) {
                            JSONObject jsonObject3 = payArray.getJSONObject(j);

                            /* 支付方式*/
                            String payment_id = jsonObject3.getString("payment_id");
                            /* 支付方式名称*/
                            String name = jsonObject3.getString("name");
                            /* 支付金额*/
                            String password = jsonObject3.getString("amount");
				      		/* 余额金额*/
                            if (payment_id.equals("1")) {
                                if (TextUtils.isEmpty(password) || "null".equals(password) || "".equals(password)) {
                                    balance_ll.setVisibility(View.GONE);
                                    balance_line.setVisibility(View.GONE);
                                    password = "0.00";
                                }
                                if (Double.parseDouble(password) == 0) {
                                    balance_ll.setVisibility(View.GONE);
                                    balance_line.setVisibility(View.GONE);
                                } else {
                                    balance_ll.setVisibility(View.VISIBLE);
                                    balance_line.setVisibility(View.VISIBLE);
                                    balance_tv.setText("余额抵用￥-" + PriceFormatter
                                            .format(Double.parseDouble(password)));
                                }
                            }
				    	/*红包金额*/
                            if (payment_id.equals("13")) {
                                if (TextUtils.isEmpty(password) || "null".equals(password) || "".equals(password)) {
                                    red_envelope_ll.setVisibility(View.GONE);
                                    red_envelope_line.setVisibility(View.GONE);
                                    password = "0.00";
                                }
                                if (Double.parseDouble(password) == 0) {
                                    red_envelope_ll.setVisibility(View.GONE);
                                    red_envelope_line.setVisibility(View.GONE);
                                } else {
                                    red_envelope_ll.setVisibility(View.VISIBLE);
                                    red_envelope_line.setVisibility(View.VISIBLE);
                                    red_envelope_tv.setText("红包抵用金额￥-" + PriceFormatter
                                            .format(Double.parseDouble(password)));
                                }
                            }
				    	/*优惠券*/
                            if (payment_id.equals("14")) {
                                if (TextUtils.isEmpty(password) || "null".equals(password) || "".equals(password)) {
                                    coupon_ll.setVisibility(View.GONE);
                                    coupon_line.setVisibility(View.GONE);
                                    password = "0.00";
                                }
                                if (Double.parseDouble(password) == 0) {
                                    coupon_ll.setVisibility(View.GONE);
                                    coupon_line.setVisibility(View.GONE);
                                } else {
                                    coupon_ll.setVisibility(View.VISIBLE);
                                    coupon_line.setVisibility(View.VISIBLE);
                                    coupon_tv.setText("优惠券抵用金额￥-" + PriceFormatter
                                            .format(Double.parseDouble(password)));
                                }
                            }
                 			/*金票*/
                            if (payment_id.equals("21")) {
                                if (TextUtils.isEmpty(password) || "null".equals(password) || "".equals(password)) {
                                    gold_ll.setVisibility(View.GONE);
                                    gold_line.setVisibility(View.GONE);
                                    password = "0.00";
                                }
                                if (Double.parseDouble(password) == 0) {
                                    gold_ll.setVisibility(View.GONE);
                                    gold_line.setVisibility(View.GONE);
                                } else {
                                    gold_ll.setVisibility(View.VISIBLE);
                                    gold_line.setVisibility(View.VISIBLE);
                                    gold_tv.setText("金票抵用金额￥-" + PriceFormatter
                                            .format(Double.parseDouble(password)));
                                }
                            }
                			/*积分*/
                            if (payment_id.equals("15")) {
                                if (TextUtils.isEmpty(password) || "null".equals(password) || "".equals(password)) {
                                    score_ll.setVisibility(View.GONE);
                                    score_line.setVisibility(View.GONE);
                                    password = "0.00";
                                }
                                if (Double.parseDouble(password) == 0) {
                                    score_ll.setVisibility(View.GONE);
                                    score_line.setVisibility(View.GONE);
                                } else {
                                    score_ll.setVisibility(View.VISIBLE);
                                    score_line.setVisibility(View.VISIBLE);
                                    // Points are shown as a whole number cut toward zero, with no
                                    // currency sign. For example 12.9 is displayed as "12".
                                    score_tv.setText(((long) Double.parseDouble(password)) + "");
                                }
                            }

                            /*佣金*/
                            if (payment_id.equals("18")) {
                                if (TextUtils.isEmpty(password) || "null".equals(password) || "".equals(password)) {
                                    this.privatemonery_ll.setVisibility(View.GONE);
                                    this.private_moneryLine.setVisibility(View.GONE);
                                    password = "0.00";
                                }
                                if (Double.parseDouble(password) == 0) {
                                    this.privatemonery_ll.setVisibility(View.GONE);
                                    this.private_moneryLine.setVisibility(View.GONE);
                                } else {
                                    this.privatemonery_ll.setVisibility(View.VISIBLE);
                                    this.private_moneryLine.setVisibility(View.VISIBLE);
                                    // Unlike the other deduction rows, this one has no minus sign
                                    // in front of the amount.
                                    this.private_moneryTv.setText("抵用金额￥" + PriceFormatter
                                            .format(Double.parseDouble(password)));
                                }
                            }
                        }
                    }

                    // Every parsed order is added here, but setData reads only the element at
                    // index 0.
                    orderDetailEntities.add(orderDetailEntity);
                }
                // setData reads element 0, so a successful reply whose Data array is empty throws
                // here and an error toast is shown.
                setData();
            } else if (jsonObject.has("Message")
                    && jsonObject.getString("Message").equals("数据错误")) {
                showToast(jsonObject.getString("Message"));
            } else {
                showToast(jsonObject.getString("Message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("加载失败，请稍后重试");
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String getDate(String str) {
        // Reads the millisecond count between the first "(" and the first ")", so
        // "/Date(1500000000000)/" yields 1500000000000. Input without both brackets makes
        // substring throw, and that aborts the whole parse in getTaskData.
        Long time = Long.valueOf(str.substring(str.indexOf("(") + 1, str.indexOf(")")));
        Date date = new Date();
        // Only the day is kept, so a create_time of 1500000000000 shows as the device-local date
        // with no time of day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        date.setTime(time);
        return sdf.format(date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                OrderManagerDetailActivityBack.this.finish();
                break;
            case R.id.option_icon:
                break;
            case R.id.order_manager_order_detail_activity_logistics_information_orderfollow_up_ll:
                // 订单跟进
                if (orderDetailEntities == null || orderDetailEntities.size() == 0) {
                    return;
                }
                showProgressDialog(R.string.loading);
                // The express URL is requested for the first order, which is the one shown.
                new ExpressUrlTask().execute(orderDetailEntities.get(0));
                break;
        }

    }

    private class ExpressUrlTask extends AsyncTask<OrderDetailEntity, Void, String> {
        private OrderDetailEntity entity;

        @Override
        protected String doInBackground(
                OrderDetailEntity... params) {
            return requestExpressUrl(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleExpressResult(result);
        }

        protected String requestExpressUrl(OrderDetailEntity... params) {
            String response = null;
            try {
                entity = params[0];
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("key", "expressUrl");
                // The request uses only the seller id. The order's own values are filled into the
                // returned URL later.
                jsonObject.put("seller_id", userEntity.getSeller_id());
                response = new HttpClient2().post(jsonObject.toString(), ApiConstants.EXPRESS_URL_API,
                    ApiConstants.EXPRESS_URL_PARAM);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return response;
        }

        protected void handleExpressResult(String result) {
            try {
                openExpressPage(result);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * The progress dialog is hidden first so it closes even when the result is empty.
         */
        private void openExpressPage(String result) throws Exception {
            OrderManagerDetailActivityBack.this.hideProgressDialog();
            if (TextUtils.isEmpty(result)) {
                showToast("获取物流信息失败，请稍后重试");
                return;
            }
            // The reply is used as a URL template. "#" becomes "&", and {dCode}, {fcode} and
            // {fname} become the delivery code, freight code and carrier name. A null field makes
            // replace throw, and the exception is swallowed in handleExpressResult.
            result = result.replace("#", "&").replace("{dCode}", entity.getDelivery_code())
                    .replace("{fcode}", entity.getFreight_code()).replace("{fname}", entity.getFreight_name());
            startActivity(new Intent(OrderManagerDetailActivityBack.this,
                    WebViewActivity.class).putExtra("url", result));
        }
    }

    public class OrderListTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return fetchOrderList(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleOrderResponse(result);
        }

        /**
         * This runs on a background thread, yet it calls showToast when there is no connection and
         * then returns null, which makes the JSON parse fail afterwards.
         */
        protected String fetchOrderList(String... values) {
            String response = null;
            try {
                boolean isWifiConnected = NetworkUtil.isWifiConnected();
                boolean isMobileConnected = NetworkUtil.isMobileConnected();

                if (!isWifiConnected && !isMobileConnected) {
                    showToast("亲，没网络哦");
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("seller_id", userEntity
                            .getSeller_id());
                    // An empty state together with order_no asks the server for this single order.
                    // dataFrom and dataLength are sent as 0.
                    jsonObject.put("state", "");
                    jsonObject.put("order_no", order_no);
                    jsonObject.put("dataFrom", 0);
                    jsonObject.put("dataLength", 0);
                    final String postData = jsonObject.toString();
                    final HttpClient2 httpClient = new HttpClient2();
                    response = httpClient.post(postData, ApiConstants.ORDER_LIST_API,
                            ApiConstants.ORDER_LIST_PARAM);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return response;
        }

        protected void handleOrderResponse(String result) {
            getTaskData(result);
        }
    }
}
