package com.elvelin.framework.myshop.order.management.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cardpwd.CardPwdPopupWindow;
import com.elvelin.framework.cardpwd.response.CardPwdResponse;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.group.GroupDetailActivity;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myshop.adapter.OrderManagerOrderGoodsAdapter;
import com.elvelin.framework.myshop.entity.OrderManagerDetailEntity;
import com.elvelin.framework.myshop.response.OrderManagerDetailResponse;
import com.elvelin.framework.pay.PayActivity;
import com.elvelin.framework.pickshopping.entity.AddressEntity;
import com.elvelin.framework.pickshopping.ui.v2.TrolleyActivity;
import com.elvelin.framework.pickshopping.util.ImageLoader2;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.stage.response.StageWebpayResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.BlurUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.web.WebViewActivity;
import com.elvelin.framework.web.WebViewStagePayActivity;
import com.elvelin.framework.widget.FixedListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.selberix.asdsellerapk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderManagerDetailActivity extends SuperActivity implements OnClickListener {
    private LinearLayout linear_orderdetail;
    private TextView hf_stylename;
    private ImageView hf_img;
    private LinearLayout linear_pay;
    private LinearLayout linear_yunfei;
    private LinearLayout linear_freight;
    private LinearLayout linear_stage;
    private TextView order_kefu, order_myGroup, order_cancel, order_pay, order_yingshou, order_fx, order_yunfei,
            order_stage, order_stage_title, order_tax;
    private LinearLayout linear_pay2, linear_tax;
    private FixedListView listView;
    private UserEntity userEntity = new UserEntity();
    private TextView pay_shifu, pay_shifu_title;
    private ImageView order_state, hf_phoneimg;
    private TextView order_detail_order_no, order_detail_state, order_detail_time, order_detail_message,
            order_detail_buyerName, order_detail_adress;
    private LinearLayout linear_fx, linear_ys;
    private TextView order_detail_shopamount;
    private TextView order_detail_arrow, order_delete;
    private View view;
    private boolean is_more = true;
    private OrderManagerOrderGoodsAdapter goodsAdapter;
    private LinearLayout linearmore;
    private TextView order_detail_company;
    private TextView order_detail_logisticsorder_no;
    private TextView order_detail_delivery_last;
    private TextView order_paystyle;
    private LinearLayout linear_yf;
    private TextView order_detail_invoiceType;
    private TextView order_detail_invoice_title;
    private TextView order_detail_invoice_content;
    private TextView pay_fs;
    private LinearLayout linear_invoice;
    private String zpay_orderid;
    private LinearLayout footerView;
    private LinearLayout linear_recharge;
    private LinearLayout linear_address;
    private int stauts;
    private TextView order_detail_mobile, order_detail_amount, order_detail_carrier;
    private LinearLayout linear_cardPwd;
    private TextView order_detail_cpphone;
    private TextView order_detail_cpmessage;
    public CardPwdPopupWindow cardPwdPopupWindow;
    private NestedScrollView scrollview;
    private LinearLayout linear_note;
    private ImageView fhb;
    private boolean canShowFHBDialog;

    private void showFHBDialog() {
        // canShowFHBDialog only becomes true when a loaded order has is_send == 1 and type != 6.
        // Until then, scrolling never moves this view.
        if (!canShowFHBDialog) return;
        // The view's tag is an in-flight flag: true while a show or hide animation is running. It
        // stops a second animation from starting on top of the first when scroll events arrive
        // quickly.
        if (fhb.getTag() != null && (boolean) fhb.getTag()) return;
        // isShown is false if this view or any ancestor is not visible, so the slide-in is skipped
        // while the view is already on screen.
        if (fhb.isShown()) return;
        fhb.setTag(true);
        fhb.setVisibility(View.VISIBLE);
        // The offset scales with screen density. For example, at density 2.0 the view slides up by
        // 135 * 2 = 270 pixels, and hiding slides it back from -270 to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(fhb, "translationY", 0, (float) (-1 * 135 * NetworkUtil.getDensity()));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                fhb.setTag(false);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(100).start();
    }

    private void hideFHBDialog() {
        if (!canShowFHBDialog) return;
        if (fhb.getTag() != null && (boolean) fhb.getTag()) return;
        if (!fhb.isShown()) return;
        fhb.setTag(true);
        ObjectAnimator animator = ObjectAnimator.ofFloat(fhb, "translationY", (float) (-1 * 135 * NetworkUtil.getDensity()), 0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                fhb.setTag(false);
                // INVISIBLE rather than GONE keeps the view's layout space, so showing it again
                // does not shift the surrounding layout.
                fhb.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setDuration(100).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_manager_order_detail_activity);
        // The toolbar is looked up through the picture library's R class, which works only if this
        // layout uses that library's toolbar id.
        setSupportActionBar((Toolbar) findViewById(com.luck.picture.lib.R.id.toolbar));
        getSupportActionBar().show();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View mActionBarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        getSupportActionBar().setCustomView(mActionBarView, params);
        // Only the custom view is displayed, so the back action comes from the custom layout's own
        // button rather than the standard home arrow.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.order_manage_order_detail);
        findViewById(R.id.option_icon).setOnClickListener(this);
        findViewById(R.id.option_icon).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.option_icon)).setImageResource(R.drawable.order_manager_title_customer);
        scrollview = (NestedScrollView) findViewById(R.id.scrollview);
        fhb = (ImageView) findViewById(R.id.fhb);
        fhb.setOnClickListener(this);
        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling down hides the view and scrolling up shows it. Events with an
                // unchanged vertical position are ignored.
                if (scrollY > oldScrollY) {
                    hideFHBDialog();
                } else if (scrollY < oldScrollY) {
                    showFHBDialog();
                }
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(FHBClickAction);
        filter.addAction(FHBDialogShow);
        filter.addAction(FHBDialogDismiss);
        filter.addAction(BlurryDialogShow);
        filter.addAction(BlurryDialogHide);
        // Registered as not exported, so only broadcasts from this app reach the receiver. It is
        // unregistered in onDestroy to match this call.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        initView();
        initEvent();
    }

    private static final String FHBClickAction = "com.selberix.asdsellerapk.ACTION_FHB_CLICK";
    private static final String FHBDialogShow = "com.selberix.asdsellerapk.ACTION_FHB_DIALOG_SHOW";
    private static final String FHBDialogDismiss = "com.selberix.asdsellerapk.ACTION_FHB_DIALOG_DISMISS";
    private static final String BlurryDialogShow = "com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW";
    private static final String BlurryDialogHide = "com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE";
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            if (intent.getAction().equals(FHBClickAction)) {
                // The tag is set only on the path that enables the FHB view. If no order is
                // tagged, the click broadcast sends no request.
                if (linear_orderdetail.getTag() != null && linear_orderdetail.getTag() instanceof OrderManagerDetailEntity) {
                    OrderManagerDetailEntity entity = (OrderManagerDetailEntity) linear_orderdetail.getTag();
                    new CommonTask(OrderManagerDetailActivity.this).sendShopRed(entity.order_no, entity.payable_amount);
                }
            } else if (intent.getAction().equals(FHBDialogShow)) {
            } else if (intent.getAction().equals(FHBDialogDismiss)) {
                // This branch reads the tag and discards it, so FHBDialogDismiss changes nothing.
                linear_orderdetail.getTag();
            } else if (intent.getAction().equals(BlurryDialogShow)) {
                // The blur is attached to and removed from the same R.id.main container. Show and
                // hide broadcasts need to pair up.
                BlurUtils.add(OrderManagerDetailActivity.this, (ViewGroup) findViewById(R.id.main));
            } else if (intent.getAction().equals(BlurryDialogHide)) {
                BlurUtils.remove((ViewGroup) findViewById(R.id.main));
            }
        }
    };

    private void initEvent() {
        order_detail_arrow.setOnClickListener(this);
        order_kefu.setOnClickListener(OrderManagerDetailActivity.this);
        order_myGroup.setOnClickListener(OrderManagerDetailActivity.this);
        order_cancel.setOnClickListener(OrderManagerDetailActivity.this);
        order_pay.setOnClickListener(OrderManagerDetailActivity.this);
        order_detail_order_no.setOnClickListener(OrderManagerDetailActivity.this);
        order_delete.setOnClickListener(OrderManagerDetailActivity.this);
    }

    private void initView() {
        // The user is loaded before any request is built, because every request reads seller_id
        // from it.
        userEntity = UserUtils.getUser();

        order_paystyle = (TextView) findViewById(R.id.order_paystyle);
        order_state = (ImageView) findViewById(R.id.order_state);
        order_detail_order_no = (TextView) findViewById(R.id.order_detail_order_no);
        order_detail_state = (TextView) findViewById(R.id.order_detail_state);
        order_detail_time = (TextView) findViewById(R.id.order_detail_time);
        order_detail_message = (TextView) findViewById(R.id.order_detail_message);

        linear_invoice = (LinearLayout) findViewById(R.id.linear_invoice);
        order_detail_invoiceType = (TextView) findViewById(R.id.order_detail_invoiceType);
        order_detail_invoice_title = (TextView) findViewById(R.id.order_detail_invoice_title);
        order_detail_invoice_content = (TextView) findViewById(R.id.order_detail_invoice_content);

        order_detail_company = (TextView) findViewById(R.id.order_detail_company);
        order_detail_logisticsorder_no = (TextView) findViewById(R.id.order_detail_logisticsorder_no);
        order_detail_shopamount = (TextView) findViewById(R.id.order_detail_shopamount);
        order_detail_delivery_last = (TextView) findViewById(R.id.order_detail_delivery_last);
        order_detail_arrow = (TextView) findViewById(R.id.order_detail_arrow);

        order_detail_adress = (TextView) findViewById(R.id.order_detail_adress);

        hf_stylename = (TextView) findViewById(R.id.hf_stylename);
        hf_img = (ImageView) findViewById(R.id.hf_img);
        linear_pay = (LinearLayout) findViewById(R.id.linear_pay);
        linear_yunfei = (LinearLayout) findViewById(R.id.linear_yunfei);
        order_yunfei = (TextView) findViewById(R.id.order_yunfei);

        linear_stage = (LinearLayout) findViewById(R.id.linear_stage);
        order_stage_title = (TextView) findViewById(R.id.order_stage_title);
        order_stage = (TextView) findViewById(R.id.order_stage);

        linear_tax = (LinearLayout) findViewById(R.id.linear_tax);
        order_tax = (TextView) findViewById(R.id.order_tax);

        linear_pay2 = (LinearLayout) findViewById(R.id.linear_pay2);
        pay_fs = (TextView) findViewById(R.id.pay_fs);
        pay_shifu_title = (TextView) findViewById(R.id.pay_shifu_title);
        pay_shifu = (TextView) findViewById(R.id.pay_shifu);

        order_kefu = (TextView) findViewById(R.id.order_kefu);
        order_myGroup = (TextView) findViewById(R.id.order_myGroup);
        order_cancel = (TextView) findViewById(R.id.order_cancel);
        order_pay = (TextView) findViewById(R.id.order_pay);
        order_yingshou = (TextView) findViewById(R.id.order_yingshou);

        order_detail_buyerName = (TextView) findViewById(R.id.order_detail_buyerName);

        order_fx = (TextView) findViewById(R.id.order_fx);
        linear_freight = (LinearLayout) findViewById(R.id.linear_freight);

        linear_ys = (LinearLayout) findViewById(R.id.linear_ys);
        linear_fx = (LinearLayout) findViewById(R.id.linear_fx);
        linear_note = (LinearLayout) findViewById(R.id.linear_note);

        linear_orderdetail = (LinearLayout) findViewById(R.id.linear_orderdetail);
        linear_orderdetail.setVisibility(View.GONE);
        listView = (FixedListView) findViewById(R.id.orderlist);
        linear_yf = (LinearLayout) findViewById(R.id.linear_yf);
        order_delete = (TextView) findViewById(R.id.order_delete);

        linear_recharge = (LinearLayout) findViewById(R.id.linear_recharge);
        linear_address = (LinearLayout) findViewById(R.id.linear_address);
        order_detail_mobile = (TextView) findViewById(R.id.order_detail_mobile);
        order_detail_carrier = (TextView) findViewById(R.id.order_detail_carrier);
        order_detail_amount = (TextView) findViewById(R.id.order_detail_amount);
        linear_cardPwd = (LinearLayout) findViewById(R.id.linear_cardPwd);
        order_detail_cpphone = (TextView) findViewById(R.id.order_detail_cpphone);
        order_detail_cpmessage = (TextView) findViewById(R.id.order_detail_cpmessage);
        // Only a stored value of exactly "3" fetches card passwords on open. A missing key falls
        // back to "0", which skips the fetch.
        if (PrefsManager.getInstance().getPreferences().getString("ORDER_CARDPWD", "0").equals("3")) {
            showProgressDialog(R.string.loading);
            GetGoodSellerInfo();
        }

        footerView = new LinearLayout(this);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(lp);
        footerView.setOrientation(LinearLayout.VERTICAL);
        // The footer is added as non-selectable. It holds the inflated "more" view when there are
        // more than three goods.
        listView.addFooterView(footerView, null, false);
        initAdapter();
    }


    private void initAdapter() {
        showProgressDialog(R.string.loading);
        // The order number comes only from the launching intent. All later reloads, deletes and
        // card-password requests reuse this same extra.
        getUpdateTaskInfo(getIntent().getStringExtra("order_no"));
        view = getLayoutInflater().inflate(R.layout.order_detail_more, null, false);
        // is_more is passed only here. Changing the expanded or collapsed state therefore needs a
        // new adapter, which initAdapter creates on every call.
        goodsAdapter = new OrderManagerOrderGoodsAdapter(this, userEntity, is_more);
        listView.setAdapter(goodsAdapter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.fhb:
                // Clicks are routed through a broadcast to this activity's own receiver. The FHB
                // request is therefore made only in onReceive.
                this.sendBroadcast(new Intent(FHBClickAction));
                break;
            case R.id.order_delete:
                // The progress dialog goes up before the confirmation. Cancel hides it, and
                // confirm leaves it for the delete response to hide.
                showProgressDialog(R.string.loading);
                deleteDialog();
                break;
            case R.id.order_detail_order_no:
                PriceFormatter.copyToClipboard(OrderManagerDetailActivity.this, order_detail_order_no.getText().toString().trim());
                break;
            case R.id.order_tax_tip:
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url", ApiConstants.TAX_TIP_URL));
                break;
        }
    }

    private void getUpdateTaskInfo(String order_no) {
        try {
            JSONObject object = new JSONObject();
            object.put("seller_id", userEntity.getSeller_id());
            object.put("state", "");
            object.put("order_no", order_no);
            object.put("dataFrom", 0);
            object.put("dataLength", 0);
            String content = object.toString();
            new AsyncHttpUtils().request2(content, ApiConstants.ORDER_DETAIL_ACTION, ApiConstants.ORDER_URL,
                    new AsyncHttpUtils.OnResponseListener() {

                        @Override
                        public void onResponse(int statusCode, String response, Throwable tr) {
                            try {
                                parseResponse(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        private void parseResponse(String str) throws JSONException {
                            hideProgressDialog();
                            // The layout is made visible even when the response fails, so the
                            // screen shows the static layout plus an error toast.
                            linear_orderdetail.setVisibility(View.VISIBLE);
                            if (str == null) {
                                showToast(R.string.dataerr);
                                return;
                            }
                            final OrderManagerDetailResponse result = JsonUtils.fromJson(str, OrderManagerDetailResponse.class);
                            // Only the first entry of Data is used. The screen also reads
                            // goods.get(0) and vendor.get(0) below, so a response with empty goods
                            // or vendor lists throws; the exception is caught and logged at the
                            // callback.
                            if (result != null && result.Data.size() != 0) {


                                // This type test recurs in every status branch. It chooses the
                                // card-password layout and its state images instead of the
                                // address, invoice and freight sections.
                                if (result.Data.get(0).type == 13
                                        || (result.Data.get(0).type == 6 && "2".equals(result.Data.get(0).goods.get(0).goods_type))) {
                                    linear_address.setVisibility(View.GONE);
                                    linear_invoice.setVisibility(View.GONE);
                                    linear_freight.setVisibility(View.GONE);
                                    linear_cardPwd.setVisibility(View.VISIBLE);
                                    order_detail_cpphone.setText(result.Data.get(0).mobile);
                                } else {
                                    linear_address.setVisibility(View.VISIBLE);
                                    linear_invoice.setVisibility(View.VISIBLE);
                                    linear_freight.setVisibility(View.VISIBLE);
                                    linear_cardPwd.setVisibility(View.GONE);
                                }


                                // Only this condition tags the order and enables the FHB view.
                                // Orders of other kinds never get the tag, so FHB clicks do
                                // nothing for them.
                                if (result.Data.get(0).is_send == 1 && result.Data.get(0).type != 6) {
                                    linear_orderdetail.setTag(result.Data.get(0));
                                    canShowFHBDialog = true;
                                    showFHBDialog();
                                }
                                ImageLoader2.loadImage(OrderManagerDetailActivity.this, result.Data.get(0).vendor.get(0).logo,
                                        hf_img, R.drawable.logo, R.drawable.logo, R.drawable.logo, 1);
                                hf_stylename.setText(result.Data.get(0).vendor.get(0).name);
                                // This visibility is provisional. The status branches, the
                                // freight-name check further down and the goods_type == 1 block
                                // all run later and override it, in that order.
                                linear_freight.setVisibility(View.VISIBLE);

                                zpay_orderid = result.Data.get(0).zpay_orderid;


                                if (result.Data.get(0).zusertype == 0) {
                                    order_paystyle.setVisibility(View.GONE);
                                } else {
                                    order_paystyle.setVisibility(View.VISIBLE);
                                    order_paystyle.setText(getString(R.string.myshop_order));
                                }

                                order_myGroup.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(OrderManagerDetailActivity.this, GroupDetailActivity.class)
                                                .putExtra("groupon_id", Long.parseLong(result.Data.get(0).groupon_id)));
                                    }
                                });

                                // Each branch matches an exact status, pay_status and
                                // distribution_status combination. A combination matching none
                                // leaves the buttons as the layout or a previous load set them.
                                if (result.Data.get(0).status == 1
                                        && result.Data.get(0).pay_status == 0
                                        && result.Data.get(0).distribution_status == 0) {
                                    order_myGroup.setVisibility(View.GONE);
                                    order_cancel.setVisibility(View.VISIBLE);
                                    order_pay.setVisibility(View.VISIBLE);
                                    linear_freight.setVisibility(View.GONE);
                                    order_state.setBackgroundResource(R.drawable.pic_list_1);
                                    order_detail_state.setText(getString(R.string.order_payno));
                                    order_kefu.setText(getString(R.string.my_bottom_kf));
                                    order_cancel.setText(getString(R.string.goldticket_trade_cancel_order));
                                    order_pay.setText(getString(R.string.recharge_order_gopay));
                                    order_cancel.setTextColor(getResources().getColor(R.color.gray_custom));
                                    order_pay.setOnClickListener(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // Staged orders first fetch a payment URL from the
                                            // server. All other orders go straight to the payment
                                            // screen with the address and amounts from this
                                            // response.
                                            if (result.Data.get(0).is_stages) {
                                                getInstallmentWebpayUrl(result.Data.get(0));
                                            } else {
                                                AddressEntity addressEntity = new AddressEntity();
                                                addressEntity.address = result.Data.get(0).address;
                                                addressEntity.province_name = result.Data.get(0).province;
                                                addressEntity.city_name = result.Data.get(0).city;
                                                addressEntity.area_name = result.Data.get(0).area;
                                                addressEntity.accept_name = result.Data.get(0).accept_name;
                                                addressEntity.mobile = result.Data.get(0).mobile;
                                                Intent intent = new Intent();
                                                // Amount and order id are sent as strings under
                                                // these keys. pay_amount below carries the same
                                                // amount in its numeric type.
                                                intent.putExtra("totalPrice", result.Data.get(0).order_amount + "");
                                                intent.putExtra("orderId", result.Data.get(0).orderid + "");
                                                intent.putExtra("orderNo", result.Data.get(0).order_no);
                                                intent.putExtra("pay_orderId", result.Data.get(0).zpay_orderid);
                                                intent.putExtra("UserEntity", userEntity);
                                                intent.putExtra("AddressEntity", addressEntity);
                                                intent.putExtra("distinguish", "com.selberix.asdsellerapk.ACTION_ORDERMANAGERRETURN");
                                                intent.putExtra("pay_amount", result.Data.get(0).order_amount);
                                                if (result.Data.get(0).type == 2) {
                                                    intent.putExtra("ordertype", 2);
                                                } else if (result.Data.get(0).type == 6) {
                                                    intent.putExtra("ordertype", 6);
                                                    // An empty groupon_id is sent as 0 rather than
                                                    // parsed.
                                                    intent.putExtra("groupon_id", TextUtils.isEmpty(result.Data.get(0).groupon_id) ? 0 : Long.parseLong(result.Data.get(0).groupon_id));
                                                } else if (result.Data.get(0).type == 7) {
                                                    intent.putExtra("ordertype", 7);
                                                } else {
                                                    intent.putExtra("ordertype", 0);
                                                }
                                                intent.setClass(OrderManagerDetailActivity.this, PayActivity.class);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                    order_cancel
                                            .setOnClickListener(new OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    cancelOrder();
                                                }
                                            });
                                    // The delete button is hidden for every unfinished state and
                                    // shown only in the completed, cancelled and status 6
                                    // branches.
                                    order_delete.setVisibility(View.GONE);
                                } else if (result.Data.get(0).status == 2 && result.Data.get(0).pay_status == 1
                                        && result.Data.get(0).distribution_status == 0) {//已付款，待发货
                                    order_myGroup.setVisibility(result.Data.get(0).type == 6 && result.Data.get(0).is_show_my_group == 1 ? View.VISIBLE : View.GONE);
                                    order_detail_state.setText(getString(R.string.order_daifah));
                                    order_kefu.setText(getString(R.string.my_bottom_kf));
                                    order_cancel.setText(getString(R.string.order_check_wuliu));
                                    order_cancel.setTextColor(getResources().getColor(R.color.black_custom4));
                                    order_pay.setVisibility(View.GONE);
                                    order_cancel.setVisibility(View.VISIBLE);
                                    String goodsType = result.Data.get(0).goods.get(0).goods_type;
                                    // For goods_type "2" the logistics button is hidden. In the
                                    // card-password sub-branch below, its text and click action
                                    // are replaced but this visibility stays.
                                    order_cancel.setVisibility(!TextUtils.isEmpty(goodsType) && goodsType.equals("2") ? View.GONE : View.VISIBLE);
                                    order_cancel.setOnClickListener(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            showProgressDialog(R.string.loading);
                                            getGetExpressUrlTask(result.Data.get(0).order_no, result.Data.get(0).freight_code);
                                        }
                                    });
                                    // The first goods item decides this. For card-password orders,
                                    // this button becomes buy-again and the second button confirms
                                    // receipt.
                                    if (result.Data.get(0).type == 13
                                            || (result.Data.get(0).type == 6 && "2".equals(result.Data.get(0).goods.get(0).goods_type))) {
                                        order_state.setBackgroundResource(R.drawable.liucheng_fukuang);
                                        order_cancel.setText(getString(R.string.order_repeat));
                                        order_cancel
                                                .setOnClickListener(new OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        CommonTask task = new CommonTask(OrderManagerDetailActivity.this);
                                                        task.getGrouponGoodsInfo(true, result.Data.get(0).goods.get(0).goods_id + "");
                                                    }
                                                });
                                        order_pay.setVisibility(View.VISIBLE);
                                        order_pay.setText(getString(R.string.order_shouhuo));
                                        order_pay.setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                showProgressDialog(R.string.loading);
                                                getFinishOrderTask(result.Data.get(0).zpay_orderid);
                                            }
                                        });
                                    } else {
                                        order_state.setBackgroundResource(R.drawable.pic_list_2);
                                    }

                                    order_delete.setVisibility(View.GONE);
                                } else if (result.Data.get(0).status == 2
                                        && result.Data.get(0).pay_status == 1
                                        && result.Data.get(0).distribution_status == 1) {//已发货，待收货
                                    order_myGroup.setVisibility(result.Data.get(0).type == 6 && result.Data.get(0).is_show_my_group == 1 ? View.VISIBLE : View.GONE);
                                    order_pay.setVisibility(View.VISIBLE);
                                    order_cancel.setVisibility(View.VISIBLE);
                                    order_detail_state.setText(getString(R.string.order_yifahuo));
                                    order_kefu.setText(getString(R.string.my_bottom_kf));
                                    order_cancel.setText(getString(R.string.order_check_wuliu));
                                    order_cancel.setTextColor(getResources().getColor(R.color.black_custom4));
                                    String goodsType = result.Data.get(0).goods.get(0).goods_type;
                                    order_cancel.setVisibility(!TextUtils.isEmpty(goodsType) && goodsType.equals("2") ? View.GONE : View.VISIBLE);
                                    order_cancel.setOnClickListener(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            showProgressDialog(R.string.loading);
                                            getGetExpressUrlTask(result.Data.get(0).order_no, result.Data.get(0).freight_code);
                                        }
                                    });

                                    if (result.Data.get(0).type == 13
                                            || (result.Data.get(0).type == 6 && "2".equals(result.Data.get(0).goods.get(0).goods_type))) {
                                        // Unlike the unshipped state, the button is forced visible
                                        // here, overriding the goods_type "2" check above.
                                        order_cancel.setVisibility(View.VISIBLE);
                                        order_state.setBackgroundResource(R.drawable.liucheng_fahuo);
                                        order_cancel.setText(getString(R.string.cp_check));
                                        order_cancel.setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                showProgressDialog(R.string.loading);
                                                GetGoodSellerInfo();
                                            }
                                        });
                                        order_pay.setText(getString(R.string.order_shouhuo));
                                        order_pay.setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                showProgressDialog(R.string.loading);
                                                getFinishOrderTask(result.Data.get(0).zpay_orderid);
                                            }
                                        });
                                    } else {
                                        order_cancel.setVisibility(View.VISIBLE);
                                        order_pay.setText(getString(R.string.order_shouhuo));
                                        order_pay.setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                showProgressDialog(R.string.loading);
                                                getFinishOrderTask(result.Data.get(0).zpay_orderid);
                                            }
                                        });
                                        order_state
                                                .setBackgroundResource(R.drawable.pic_list_3);
                                    }


                                    order_delete.setVisibility(View.GONE);

                                } else if (result.Data.get(0).status == 5 && result.Data.get(0).pay_status == 1
                                        && result.Data.get(0).distribution_status == 1) {//已完成
                                    order_myGroup.setVisibility(result.Data.get(0).type == 6 && result.Data.get(0).is_show_my_group == 1 ? View.VISIBLE : View.GONE);
                                    order_detail_state.setText(getString(R.string.order_manager_finishGoods));
                                    order_kefu.setText(getString(R.string.my_bottom_kf));
                                    if (result.Data.get(0).type == 13
                                            || (result.Data.get(0).type == 6 && "2".equals(result.Data.get(0).goods.get(0).goods_type))) {
                                        order_state.setBackgroundResource(R.drawable.liucheng_qianshou);
                                        order_cancel.setText(getString(R.string.cp_check));
                                        // Completed card-password orders get a red filled button
                                        // for viewing the card details. Other completed orders
                                        // hide it and reset its colours.
                                        order_cancel.setTextColor(getResources().getColor(R.color.white));
                                        order_cancel.setBackgroundResource(R.drawable.ico_box_red);
                                        order_cancel.setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                showProgressDialog(R.string.loading);
                                                GetGoodSellerInfo();
                                            }
                                        });
                                    } else {
                                        order_cancel.setBackgroundResource(R.drawable.ico_box_gray);
                                        order_cancel.setVisibility(View.GONE);
                                        order_cancel.setTextColor(getResources().getColor(R.color.order_manager_canal));
                                        order_state.setBackgroundResource(R.drawable.pic_list_4);
                                    }

                                    order_pay.setVisibility(View.VISIBLE);


                                    // Buy-again re-adds only the first goods item to the cart (see
                                    // addCartInfo).
                                    order_pay.setText(getString(R.string.order_repeat));
                                    order_pay.setOnClickListener(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            showProgressDialog(R.string.loading);
                                            addCartInfo(result.Data.get(0));
                                        }
                                    });
                                    order_delete.setVisibility(View.VISIBLE);
                                    order_delete.setText(getString(R.string.delete_order));
                                } else if (result.Data.get(0).status == 3 && result.Data.get(0).pay_status == 0 &&
                                        result.Data.get(0).distribution_status == 0
                                        ) {//已取消
                                    order_myGroup.setVisibility(result.Data.get(0).type == 6 && result.Data.get(0).is_show_my_group == 1 ? View.VISIBLE : View.GONE);
                                    order_detail_state.setText(getString(R.string.order_cancelo));
                                    order_kefu.setText(getString(R.string.my_bottom_kf));
                                    order_cancel.setVisibility(View.GONE);
                                    order_pay.setVisibility(View.VISIBLE);
                                    order_pay.setText(getString(R.string.order_repeat));
                                    order_pay.setOnClickListener(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            showProgressDialog(R.string.loading);
                                            addCartInfo(result.Data.get(0));
                                        }
                                    });
                                    if (result.Data.get(0).type == 13
                                            || (result.Data.get(0).type == 6 && "2".equals(result.Data.get(0).goods.get(0).goods_type))) {
                                        order_state.setBackgroundResource(R.drawable.liucheng_tuikuanquxiao);
                                    } else {
                                        order_state.setBackgroundResource(R.drawable.pic_cancel_list);
                                    }

                                    order_delete.setVisibility(View.VISIBLE);
                                    order_delete.setText(getString(R.string.delete_order));
                                } else if (result.Data.get(0).status == 4 && result.Data.get(0).pay_status == 0
                                        && result.Data.get(0).distribution_status == 0) {//已取消
                                    order_myGroup.setVisibility(result.Data.get(0).type == 6 && result.Data.get(0).is_show_my_group == 1 ? View.VISIBLE : View.GONE);
                                    order_detail_state.setText(getString(R.string.order_cancelo));
                                    order_kefu.setText(getString(R.string.my_bottom_kf));
                                    order_cancel.setVisibility(View.GONE);
                                    order_pay.setVisibility(View.VISIBLE);
                                    order_pay.setText(getString(R.string.order_repeat));
                                    order_pay.setOnClickListener(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            showProgressDialog(R.string.loading);
                                            addCartInfo(result.Data.get(0));
                                        }
                                    });
                                    if (result.Data.get(0).type == 13
                                            || (result.Data.get(0).type == 6 && "2".equals(result.Data.get(0).goods.get(0).goods_type))) {
                                        order_state.setBackgroundResource(R.drawable.liucheng_tuikuanquxiao);
                                    } else {
                                        order_state.setBackgroundResource(R.drawable.pic_cancel_list);
                                    }

                                    order_delete.setVisibility(View.VISIBLE);
                                    order_delete.setText(getString(R.string.delete_order));
                                } else if (result.Data.get(0).status == 6 && result.Data.get(0).pay_status == 1
                                        && result.Data.get(0).distribution_status == 0) {
                                    order_myGroup.setVisibility(result.Data.get(0).type == 6 && result.Data.get(0).is_show_my_group == 1 ? View.VISIBLE : View.GONE);
                                    order_detail_state.setText(getString(R.string.order_manager_finishGoods));
                                    order_cancel.setVisibility(View.GONE);
                                    order_pay.setVisibility(View.VISIBLE);
                                    order_kefu.setText(getString(R.string.my_bottom_kf));
                                    order_pay.setText(getString(R.string.order_repeat));
                                    order_pay.setOnClickListener(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            showProgressDialog(R.string.loading);
                                            addCartInfo(result.Data.get(0));
                                        }
                                    });
                                    if (result.Data.get(0).type == 13
                                            || (result.Data.get(0).type == 6 && "2".equals(result.Data.get(0).goods.get(0).goods_type))) {
                                        order_state.setBackgroundResource(R.drawable.yiquxiao);
                                    } else {
                                        order_state.setBackgroundResource(R.drawable.pic_delete_list1);
                                    }

                                    order_delete.setVisibility(View.VISIBLE);
                                    order_delete.setText(getString(R.string.delete_order));
                                } else if (result.Data.get(0).status == 6 && result.Data.get(0).pay_status == 1
                                        && result.Data.get(0).distribution_status == 1) {
                                    order_myGroup.setVisibility(result.Data.get(0).type == 6 && result.Data.get(0).is_show_my_group == 1 ? View.VISIBLE : View.GONE);
                                    order_detail_state.setText(getString(R.string.order_manager_finishGoods));
                                    order_cancel.setVisibility(View.GONE);
                                    order_pay.setVisibility(View.VISIBLE);
                                    order_kefu.setText(getString(R.string.my_bottom_kf));
                                    order_pay.setText(getString(R.string.order_repeat));
                                    order_pay.setOnClickListener(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            showProgressDialog(R.string.loading);
                                            addCartInfo(result.Data.get(0));
                                        }
                                    });
                                    if (result.Data.get(0).type == 13
                                            || (result.Data.get(0).type == 6 && "2".equals(result.Data.get(0).goods.get(0).goods_type))) {
                                        order_state.setBackgroundResource(R.drawable.liucheng_quxiao);
                                    } else {
                                        order_state.setBackgroundResource(R.drawable.pic_delete_list2);
                                    }
                                    order_delete.setVisibility(View.VISIBLE);
                                    order_delete.setText(getString(R.string.delete_order));
                                }


                                // These fields are filled regardless of which status branch ran.
                                order_detail_order_no.setText(result.Data.get(0).order_no);
                                order_detail_time.setText(NetworkUtil.formatDate(result.Data.get(0).create_time));
                                // The parts are joined with no separator, in province, city, area,
                                // street order.
                                order_detail_adress.setText(result.Data.get(0).province
                                        + result.Data.get(0).city
                                        + result.Data.get(0).area
                                        + result.Data.get(0).address);
                                order_detail_buyerName.setText(result.Data.get(0).accept_name + " " + result.Data.get(0).mobile);

                                // An empty note shows a fixed placeholder in both the normal and
                                // the card-password message fields.
                                if (!TextUtils.isEmpty(result.Data.get(0).note)) {
                                    order_detail_message.setText(result.Data.get(0).note);
                                    order_detail_cpmessage.setText(result.Data.get(0).note);
                                } else {
                                    order_detail_cpmessage.setText("无");
                                    order_detail_message.setText("无");
                                }
                                if (result.Data.get(0).invoice == 0) {
                                    linear_invoice.setVisibility(View.GONE);
                                } else {
                                    linear_invoice.setVisibility(View.VISIBLE);
                                    order_detail_invoiceType.setText(getString(R.string.invoice));
                                    if (!TextUtils.isEmpty(result.Data.get(0).invoice_title)) {
                                        order_detail_invoice_title.setText(result.Data.get(0).invoice_title);
                                    } else {
                                        order_detail_invoice_title.setText(getString(R.string.invoice_no));
                                    }
                                    if (!TextUtils.isEmpty(result.Data.get(0).zinvoice_type)) {
                                        order_detail_invoice_content.setText(result.Data.get(0).zinvoice_type);
                                    } else {
                                        order_detail_invoice_content.setText(getString(R.string.invoice_no));
                                    }

                                }
                                // A zero amount hides its row. A non-zero amount is shown with two
                                // decimals, so a value of 12.5 displays as "+￥12.50".
                                if (result.Data.get(0).zorder_profits == 0) {
                                    linear_ys.setVisibility(View.GONE);
                                } else {
                                    linear_ys.setVisibility(View.VISIBLE);
                                    order_yingshou.setText("+￥" + NetworkUtil.formatDecimal(result.Data.get(0).zorder_profits + "", 2));
                                }
                                if (result.Data.get(0).cashback_amount == 0) {
                                    linear_fx.setVisibility(View.GONE);
                                } else {
                                    // The amount text view is made visible, but linear_fx is only
                                    // ever hidden on this path and never shown.
                                    order_fx.setVisibility(View.VISIBLE);
                                    order_fx.setText("+￥" + NetworkUtil.formatDecimal(result.Data.get(0).cashback_amount + "", 2));
                                }
                                // The enclosing row is hidden only when both amounts are zero.
                                // Nothing on this path shows it again.
                                if (result.Data.get(0).zorder_profits == 0
                                        && result.Data.get(0).cashback_amount == 0) {
                                    linear_yf.setVisibility(View.GONE);
                                }


                                order_detail_company.setText(result.Data.get(0).freight_name);
                                order_detail_logisticsorder_no.setText(result.Data.get(0).delivery_code);
                                order_detail_delivery_last.setText(result.Data.get(0).delivery_last);
                                order_detail_arrow.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        showProgressDialog(R.string.loading);
                                        getGetExpressUrlTask(
                                                result.Data.get(0).order_no,
                                                result.Data.get(0).freight_code);
                                    }
                                });

                                // The freight section shows if either the company name or the
                                // tracking number is present.
                                if (TextUtils.isEmpty(result.Data.get(0).freight_name)
                                        && TextUtils.isEmpty(result.Data.get(0).delivery_code)) {
                                    linear_freight.setVisibility(View.GONE);
                                } else {
                                    linear_freight.setVisibility(View.VISIBLE);
                                }

                                // A missing or non-numeric goods_type leaves 0, and only 1
                                // switches to the recharge layout. This check runs last, so it
                                // overrides every earlier visibility for address, invoice and
                                // freight.
                                int goods_type = 0;
                                try {
                                    goods_type = Integer.parseInt(result.Data.get(0).goods_type);
                                } catch (Exception e) {
                                }
                                if (goods_type == 1) {
                                    linear_address.setVisibility(View.GONE);
                                    linear_invoice.setVisibility(View.GONE);
                                    linear_freight.setVisibility(View.GONE);
                                    linear_recharge.setVisibility(View.VISIBLE);
                                    order_detail_mobile.setText(result.Data.get(0).recharge_mobile);
                                    order_detail_carrier.setText(result.Data.get(0).mobileservice);
                                    order_detail_amount.setText(result.Data.get(0).denomination + getString(R.string.money_txt));
                                }
                                order_detail_shopamount.setText("￥" + NetworkUtil.formatDecimal(result.Data.get(0).zgoods_cost_amount + "", 2));

                                order_yunfei.setText("+￥" + NetworkUtil.formatDecimal(result.Data.get(0).payable_freight + "", 2));

                                // The down-payment figure and its rate are shown only when the
                                // order is staged and still waiting for the down payment.
                                // Otherwise the full order amount is shown.
                                if (result.Data.get(0).is_stages && result.Data.get(0).wait_downPay == 1) {//分期付款
                                    // The rate is formatted and then given a "%" suffix before
                                    // being inserted into the title string.
                                    pay_shifu_title.setText(String.format(getString(R.string.recharge_order_realpay_stage), PriceFormatter.format(result.Data.get(0).downpay_rate) + "%"));
                                    pay_shifu.setText("￥" + PriceFormatter.format(result.Data.get(0).downpay));
                                } else {
                                    pay_shifu_title.setText(R.string.recharge_order_realpay);
                                    pay_shifu.setText("￥" + PriceFormatter.format(result.Data.get(0).order_amount));
                                }

                                linear_pay2.removeAllViews();
                                if (result.Data.get(0).pay != null
                                        && result.Data.get(0).pay.size() != 0) {
                                    for (int i = 0; i < result.Data.get(0).pay.size(); i++) {
                                        View layoutBottom = LayoutInflater.from(OrderManagerDetailActivity.this).inflate(R.layout.orderdetail_amount_cen_bottom_pay, null);
                                        TextView order_yuetxt = (TextView) layoutBottom.findViewById(R.id.order_yuetxt);
                                        TextView order_yue = (TextView) layoutBottom.findViewById(R.id.order_yue);

                                        // Entries flagged is_show set the payment-method name. If
                                        // several are flagged, the last one wins. Other entries
                                        // are appended as deduction rows prefixed with "-￥".
                                        if (result.Data.get(0).pay.get(i).is_show) {
                                            linear_pay.setVisibility(View.VISIBLE);
                                            pay_fs.setText(result.Data.get(0).pay.get(i).name);
                                        } else {
                                            linear_pay2.setVisibility(View.VISIBLE);
                                            order_yuetxt.setText(result.Data.get(0).pay.get(i).name + "：");
                                            order_yue.setText("-￥" + NetworkUtil.formatDecimal(result.Data.get(0).pay.get(i).amount + "", 2));
                                            // Rows added by an earlier load are removed above, so
                                            // each reload shows the rows once.
                                            linear_pay2.addView(layoutBottom);
                                        }


                                    }
                                } else {
                                    // INVISIBLE keeps the payment-method row's space when the list
                                    // is null or empty.
                                    linear_pay.setVisibility(View.INVISIBLE);
                                    linear_pay2.setVisibility(View.GONE);
                                }

                                if (result.Data.get(0).is_stages) {
                                    linear_stage.setVisibility(View.VISIBLE);
                                    // installment_type 2 selects the alternative stage title. Any
                                    // other value uses the default one.
                                    if (result.Data.get(0).installment_type == 2) {
                                        order_stage_title.setText(R.string.order_stage_more);
                                    } else {
                                        order_stage_title.setText(R.string.order_stage);
                                    }
                                    order_stage.setText("+￥" + PriceFormatter.format(result.Data.get(0).stages_free));
                                }

                                // Only a positive tax amount shows the tax row. Zero and negative
                                // values hide it.
                                if (result.Data.get(0).taxes > 0) {
                                    linear_tax.setVisibility(View.VISIBLE);
                                    order_tax.setText(PriceFormatter.format(result.Data.get(0).taxes));
                                } else {
                                    linear_tax.setVisibility(View.GONE);
                                }


                                goodsAdapter.setStatus(result.Data.get(0).status);
                                // The list is cleared before the new goods are added, so a reload
                                // replaces the goods rather than appending to them.
                                goodsAdapter.getList().clear();
                                goodsAdapter.getList().addAll(result.Data.get(0).goods);
                                goodsAdapter.notifyDataSetChanged();

                                // The toggle appears only for more than three goods. Example with
                                // five goods and is_more true: moreNum(3, 5) shows the count 5
                                // with the up arrow and sets is_more to false. Tapping rebuilds
                                // the adapter with false, and the next response calls moreNum(5,
                                // 0), which shows the "all" label with the down arrow and sets
                                // is_more back to true.
                                if (result.Data.get(0).goods.size() > 3) {
                                    footerView.removeView(OrderManagerDetailActivity.this.view);
                                    footerView
                                            .addView(OrderManagerDetailActivity.this.view);
                                    if (is_more) {
                                        moreNum(3, result.Data.get(0).goods.size());
                                    } else {
                                        moreNum(5, 0);
                                    }
                                }

                            } else {
                                showToast(R.string.dataerr);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getGetExpressUrlTask(String order_no, String fcode) {
        try {
            JSONObject object = new JSONObject();
            object.put("key", "expressUrl");
            object.put("seller_id", userEntity.getSeller_id());
            String content = object.toString();
            new AsyncHttpUtils()
                    .request2(content, ApiConstants.CONFIG_ACTION, ApiConstants.CONFIG_URL,
                            new AsyncHttpUtils.OnResponseListener() {

                                @Override
                                public void onResponse(int statusCode, String response,
                                                       Throwable tr) {
                                    try {
                                        parseResponse(response);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                private void parseResponse(String str) throws Exception {
                                    hideProgressDialog();
                                    if (TextUtils.isEmpty(str)) {
                                        return;
                                    }
                                    // The server returns a URL template. Each '#' becomes '&', and
                                    // the {dCode}, {fcode} and {fname} placeholders are filled in.
                                    // dCode and fname come from the text views set when the detail
                                    // loaded, not from the response, so before any detail has
                                    // loaded they are whatever the layout holds. String.replace
                                    // throws on a null fcode; the exception is caught and logged,
                                    // and no page opens.
                                    str = str.replace("#", "&");
                                    str = str.replace("{dCode}", order_detail_logisticsorder_no.getText().toString());
                                    str = str.replace("{fcode}", fcode);
                                    str = str.replace("{fname}", order_detail_company.getText().toString());
                                    startActivity(new Intent(OrderManagerDetailActivity.this, WebViewActivity.class).putExtra("url", str));
                                }
                            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getCancelOrderNO(String pay_orderid) {
        try {
            JSONObject object = new JSONObject();
            object.put("orderAction", "cancelorder_info");
            object.put("pay_orderid", pay_orderid);
            object.put("seller_id", userEntity.getSeller_id());
            String content = object.toString();
            new AsyncHttpUtils().request2(content, ApiConstants.ORDER_ACTION, ApiConstants.ORDER_URL,
                    new AsyncHttpUtils.OnResponseListener() {

                        @Override
                        public void onResponse(int statusCode, String response,
                                               Throwable tr) {
                            try {
                                parseResponse(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        private void parseResponse(String str) throws Exception {
                            hideProgressDialog();
                            if (TextUtils.isEmpty(str)) {
                                return;
                            }
                            JSONObject obj = new JSONObject(str);
                            String code = obj.getString("Code");
                            String data = obj.getString("Data");
                            // "0000" is the only success code checked. Success reloads this order
                            // and tells other screens to refresh. The Data text is shown as a
                            // toast in every case.
                            if (code.equals("0000")) {
                                showProgressDialog(R.string.loading);
                                getUpdateTaskInfo(getIntent().getStringExtra("order_no"));
                                sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_ORDER_REFRESH"));

                            }
                            showToast(data);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getFinishOrderTask(String pay_orderid) {
        try {
            JSONObject object = new JSONObject();
            object.put("pay_orderid", pay_orderid);
            object.put("seller_id", userEntity.getSeller_id());
            String content = object.toString();
            new AsyncHttpUtils().request2(content, ApiConstants.FINISH_ORDER_ACTION, ApiConstants.ORDER_URL,
                    new AsyncHttpUtils.OnResponseListener() {

                        @Override
                        public void onResponse(int statusCode, String response,
                                               Throwable tr) {
                            try {
                                parseResponse(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        private void parseResponse(String str) throws Exception {
                            hideProgressDialog();
                            if (TextUtils.isEmpty(str)) {
                                return;
                            }
                            JSONObject obj = new JSONObject(str);
                            // The Data message is shown, and the order reloads, whatever the
                            // response code is.
                            showToast(obj.getString("Data"));
                            showProgressDialog(R.string.loading);
                            getUpdateTaskInfo(getIntent().getStringExtra("order_no"));

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void cancelOrder() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                showProgressDialog(R.string.loading);
                // zpay_orderid is taken from the most recently loaded detail when the user
                // confirms.
                getCancelOrderNO(zpay_orderid);
            }
        };
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.order_cancel_toast))
                .setPositiveButton(getString(R.string.confirm), listener)
                .setNegativeButton(getString(R.string.cancel), null).show();
    }

    private void addCartInfo(final OrderManagerDetailEntity entity) {
        try {
            JSONObject object = new JSONObject();
            object.put("orderAction", "addcart_info");
            object.put("user_id", userEntity.getSeller_id());
            // Only the first goods item and its quantity are sent. Other items in the order are
            // not re-added.
            object.put("products_id", entity.goods.get(0).products_id);
            object.put("goods_id", entity.goods.get(0).goods_id);
            object.put("goods_nums", entity.goods.get(0).goods_nums);
            object.put("vendor_id", entity.goods.get(0).vendor_id);
            new AsyncHttpUtils().request2(object.toString(), ApiConstants.ADD_CART_ACTION,
                    ApiConstants.ORDER_URL, new AsyncHttpUtils.OnResponseListener() {

                        @Override
                        public void onResponse(int statusCode, String response, Throwable tr) {
                            hideProgressDialog();
                            StringResponse result = JsonUtils.fromJson(response, StringResponse.class);
                            if (result != null && !TextUtils.isEmpty(result.Code) && result.Code.equals("0000")) {
                                startActivity(new Intent(OrderManagerDetailActivity.this,TrolleyActivity.class));
                            } else {
                                if (result != null && !TextUtils.isEmpty(result.Message)) {
                                    showToast(result.Message);
                                } else {
                                    showToast(R.string.requesterror);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 商品超过3个时展开/收起切换
    private void moreNum(int isize, int size) {
        // view is re-inflated by every initAdapter call, so these lookups always act on the
        // instance most recently added to footerView.
        linearmore = (LinearLayout) view.findViewById(R.id.linearmore);
        TextView ordernum = (TextView) view.findViewById(R.id.ordernum);
        ImageView orderstyle = (ImageView) view.findViewById(R.id.orderstyle);
        // Only isize 3 means the label shows the item count. Any other value switches to the "all"
        // label. Each branch flips is_more for the next rebuild.
        if (isize == 3) {
            is_more = false;
            ordernum.setText(String.format(
                    getString(R.string.order_detail_num),
                    size + ""));
            orderstyle.setImageResource(R.drawable.p_up);
        } else {
            is_more = true;
            ordernum.setText(getString(R.string.goldticket_traderecord_all));
            orderstyle.setImageResource(R.drawable.p_down);
        }
        linearmore.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The "more" view must be detached before initAdapter runs. Otherwise the next
                // detail response would add it to footerView again while it still has a parent,
                // and addView throws IllegalStateException for that.
                footerView.removeView(view);
                // Toggling reloads the whole detail and builds a new adapter, because the adapter
                // only receives is_more when it is constructed.
                initAdapter();
            }
        });
    }

    // 获取充值卡号密码
    private void GetGoodSellerInfo() {
        try {
            JSONObject object = new JSONObject();
            object.put("ActionName", "get_cardrecharge_orderpwd");
            object.put("seller_id", userEntity.getSeller_id());
            object.put("order_no", getIntent().getStringExtra("order_no"));
            new AsyncHttpUtils().request2(object.toString(), ApiConstants.CARD_PWD_ACTION, ApiConstants.CARD_PWD_URL,
                    new AsyncHttpUtils.OnResponseListener() {

                        @Override
                        public void onResponse(int statusCode, String response,
                                               Throwable tr) {
                            hideProgressDialog();
                            CardPwdResponse result = JsonUtils.fromJson(response, CardPwdResponse.class);
                            // The popup opens only on "0000" with a non-empty card list. Success
                            // with no cards shows nothing at all.
                            if (result != null && !TextUtils.isEmpty(result.Code)
                                    && result.Code.equals("0000")) {
                                if (result.Data != null && result.Data.cards != null
                                        && result.Data.cards.size() != 0) {
                                    cardPwdPopupWindow = new CardPwdPopupWindow(OrderManagerDetailActivity.this,
                                            result.Data.cards, result.Data.cardbuy_url);
                                    // The popup is anchored to the bottom of the main container.
                                    cardPwdPopupWindow.showAtLocation((View) findViewById(R.id.main),
                                            Gravity.BOTTOM, 0, 0);
                                }
                            } else {
                                if (result != null && !TextUtils.isEmpty(result.Message)) {
                                    showToast(result.Message);
                                } else {
                                    showToast(R.string.requesterror);
                                }
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(OrderManagerDetailActivity.this)
                .setCancelable(false).setMessage(R.string.delete_dialog)
                .setPositiveButton(R.string.delete_confrim, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the delete request is sent. The progress
                        // dialog from the click stays up until the response arrives.
                        dialog.dismiss();
                        getDeleteOrder();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining hides the progress dialog that was shown when the delete
                        // button was tapped.
                        hideProgressDialog();
                        dialog.dismiss();
                    }
                }).show();

    }

    private void getDeleteOrder() {
        try {
            JSONObject object = new JSONObject();
            object.put("orderAction", "del_order");
            object.put("seller_id", userEntity.getSeller_id());
            object.put("order_no", getIntent().getStringExtra("order_no"));
            new AsyncHttpUtils().request2(object.toString(), ApiConstants.ORDER_ACTION, ApiConstants.ORDER_URL,
                    new AsyncHttpUtils.OnResponseListener() {
                        @Override
                        public void onResponse(int statusCode, String response,
                                               Throwable tr) {
                            hideProgressDialog();
                            // A null response ends the request with an error toast. Malformed JSON
                            // is only logged, after the dialog has already been hidden.
                            if (response == null) {
                                showToast(R.string.data_error);
                                return;
                            }
                            try {
                                JSONObject obj = new JSONObject(response);
                                // Only "0000" counts as deleted. Success closes this screen after
                                // broadcasting a refresh, and any other code shows the server's
                                // Message.
                                if (obj.getString("Code").equals("0000")) {
                                    showToast(obj.getString("Data"));
                                    sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_ORDER_REFRESH"));
                                    finish();
                                } else {
                                    showToast(obj.getString("Message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getInstallmentWebpayUrl(final OrderManagerDetailEntity result) {
        try {
            // The dialog is shown inside the try block, and the response callback hides it on any
            // outcome.
            showProgressDialog(R.string.loading);
            JSONObject object = new JSONObject();
            object.put("InstallmentAction", "get_installment_webpay_url");
            object.put("order_no", result.order_no);
            object.put("seller_id", userEntity.getSeller_id());
            new AsyncHttpUtils().request2(object.toString(), "InstallMentMain", ApiConstants.INSTALLMENT_URL,
                    new AsyncHttpUtils.OnResponseListener() {

                        @Override
                        public void onResponse(int statusCode, String response,
                                               Throwable tr) {
                            hideProgressDialog();
                            try {
                                parseResponse(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        private void parseResponse(String response) throws Exception {
                            StageWebpayResponse stageWebpayResponse = JsonUtils.fromJson(response, StageWebpayResponse.class);
                            if (stageWebpayResponse != null && !TextUtils.isEmpty(stageWebpayResponse.Code)
                                    && stageWebpayResponse.Code.equals("0000")) {
                                Intent intent = new Intent();
                                intent.putExtra("pay_orderId", result.zpay_orderid);
                                intent.putExtra("orderNo", result.order_no);
                                intent.putExtra("ordertype", result.type);
                                intent.putExtra("pay_amount", result.order_amount);
                                intent.putExtra("downpay", result.downpay);
                                // webpay_url is read before is_webpay is checked, so a response
                                // with "0000" but no Data throws; the exception is caught and
                                // logged at the callback.
                                intent.putExtra("urlEntity", stageWebpayResponse.Data.webpay_url);
                                // is_webpay 0 pays in the app and 1 opens the web payment page.
                                // Any other value opens nothing.
                                if (stageWebpayResponse.Data.is_webpay == 0) {
                                    intent.setClass(OrderManagerDetailActivity.this, PayActivity.class);
                                    startActivity(intent);
                                } else if (stageWebpayResponse.Data.is_webpay == 1) {
                                    intent.setClass(OrderManagerDetailActivity.this, WebViewStagePayActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                if (stageWebpayResponse != null && !TextUtils.isEmpty(stageWebpayResponse.Message)) {
                                    showToast(stageWebpayResponse.Message);
                                } else {
                                    showToast(R.string.requesterror);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
