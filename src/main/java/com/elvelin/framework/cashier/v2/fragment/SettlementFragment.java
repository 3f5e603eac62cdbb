package com.elvelin.framework.cashier.v2.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.BaseMvpFragment;
import com.elvelin.framework.cashier.CashActivity;
import com.elvelin.framework.cashier.FinishActivity;
import com.elvelin.framework.cashier.PayActivity;
import com.elvelin.framework.cashier.ScanActivity;
import com.elvelin.framework.cashier.v2.PayActivity2;
import com.elvelin.framework.cashier.v2.PayActivity3;
import com.elvelin.framework.cashier.v2.ScanVipActivity;
import com.elvelin.framework.cashier.v2.adapter.SettlementAdapter;
import com.elvelin.framework.cashier.v2.contract.CartContract;
import com.elvelin.framework.cashier.v2.contract.SettlementContract;
import com.elvelin.framework.cashier.v2.listener.OnSelectListener;
import com.elvelin.framework.cashier.v2.response.CouponListResponse;
import com.elvelin.framework.cashier.v2.response.ECouponListResponse;
import com.elvelin.framework.cashier.v2.response.OrderResponse;
import com.elvelin.framework.cashier.v2.response.entity.CouponDataEntity;
import com.elvelin.framework.cashier.v2.response.entity.CouponEntity;
import com.elvelin.framework.cashier.v2.response.entity.CouponMemberGoodsEntity;
import com.elvelin.framework.cashier.v2.response.entity.ECouponEntity;
import com.elvelin.framework.cashier.v2.response.entity.ProductEntity;
import com.elvelin.framework.common.swipe.SwipeCallback;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.listener.OnConfirmListener;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.pickshopping.util.StringUtil;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.DecimalUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.elvelin.framework.dialog.ConfirmDialog;
import com.google.common.base.Strings;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

import java.io.Serializable;
import java.util.List;

public class SettlementFragment extends BaseMvpFragment implements SettlementContract.View {

    // -------------------------------------------------------------------------
    // Butterknife bindings
    // -------------------------------------------------------------------------
    @BindView(R.id.actionbar_title)
    TextView actionbar_title;
    @BindView(R.id.scan)
    ImageView scan;
    @BindView(R.id.clear)
    ImageView clear;
    @BindView(R.id.vip)
    TextView vip;
    @BindView(R.id.coupon_amount_use_layout)
    LinearLayout coupon_amount_use_layout;
    @BindView(R.id.coupon_amount_use_count)
    TextView coupon_amount_use_count;
    @BindView(R.id.coupon_amount_use)
    TextView coupon_amount_use;
    @BindView(R.id.ecoupon_amount_use_layout)
    LinearLayout ecoupon_amount_use_layout;
    @BindView(R.id.ecoupon_amount_use_count)
    TextView ecoupon_amount_use_count;
    @BindView(R.id.ecoupon_amount_use)
    TextView ecoupon_amount_use;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.total_count)
    TextView total_count;
    @BindView(R.id.total_amount)
    TextView total_amount;
    @BindView(R.id.agio_amount_layout)
    LinearLayout agio_amount_layout;
    @BindView(R.id.agio_amount)
    TextView agio_amount;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.coupon_amount_layout)
    LinearLayout coupon_amount_layout;
    @BindView(R.id.coupon_amount)
    TextView coupon_amount;
    @BindView(R.id.ecoupon_amount_layout)
    LinearLayout ecoupon_amount_layout;
    @BindView(R.id.ecoupon_amount)
    TextView ecoupon_amount;
    @BindView(R.id.pay_amount)
    TextView pay_amount;
    @BindView(R.id.pay)
    TextView pay;

    // -------------------------------------------------------------------------
    // Presenter delegation
    // -------------------------------------------------------------------------
    private CartContract.Presenter cartPresenter;

    @Override
    public void setPresenter(Object presenter) {
        // The presenter must be a CartContract.Presenter, otherwise this cast throws.
        setCartPresenter((CartContract.Presenter) presenter);
    }

    public void setCartPresenter(CartContract.Presenter presenter) {
        this.cartPresenter = presenter;
    }

    public CartContract.Presenter getCartPresenter() {
        return cartPresenter;
    }

    @Override
    public Object getPresenter() {
        return getCartPresenter();
    }

    // -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------

    SettlementAdapter adapter;
    public ItemTouchHelperExtension itemTouchHelper;
    public ItemTouchHelperExtension.Callback swipeCallback;

    private List<ProductEntity> products;
    private String orderId;
    private String memberId;
    private CouponDataEntity couponData;
    private CouponEntity selectedCoupon;
    private List<ECouponEntity> ecoupons;
    private List<ECouponEntity> selectedEcoupons;
    private int totalCount;
    private double totalMoney;
    private double originalAmount;
    private double payAmount;
    private double agioAmount;
    private double ecouponAmount;
    private String usedAccountId = "";

    private UserEntity userEntity;
    private CouponMemberGoodsEntity memberGoodsEntity;

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userEntity = UserUtils.getUser();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_cashier_v2_settlement, container, false);
        // The toolbar id comes from the picture library's R class. It must match the id used in
        // this layout.
        Toolbar toolbar = v.findViewById(com.luck.picture.lib.R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View actionbarView = getActivity().getLayoutInflater().inflate(R.layout.actionbar_view, null);
        actionbarView.setBackgroundResource(R.drawable.dot_line_bottom);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(actionbarView, lp);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 注册刷新广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_ECOUPON_REFRESH");
        // Registered here and removed in onDestroyView, so e-coupon refreshes are received only
        // while the view exists.
        getActivity().registerReceiver(refreshReceiver, filter);

        actionbar_title.setText(R.string.cashier_v2_settlement_title);

        adapter = new SettlementAdapter(getActivity());
        adapter.setOnActionListener(new SettlementAdapter.OnActionListener() {
            @Override
            public void edit(int position) {
                ProductEntity entity = adapter.getItems().get(position);
                EditProductFragment ef = EditProductFragment.newInstance(
                        getString(R.string.cashier_v2_settlement_dialog_edit_product_title), position,
                        entity, getString(R.string.confirm), getString(R.string.cancel));
                ef.setOnConfirmListener(new EditProductFragment.OnConfirmListener() {
                    @Override
                    public void onConfirm(int position, ProductEntity entity) {
                        // Only sale price and count are copied back from the edit dialog. The cart
                        // then changes, so clear() drops the member and all discounts before the
                        // new list is broadcast.
                        adapter.getItems().get(position).saleprice = entity.saleprice;
                        adapter.getItems().get(position).count = entity.count;
                        adapter.notifyItemChanged(position);
                        clear();
                        getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_CASHIER_CART_REFRESH").putExtra("list", (Serializable) adapter.getItems()));
                    }
                });
                ef.show(getActivity().getSupportFragmentManager(), EditProductFragment.class.getName());
            }
        });

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);

        swipeCallback = new SwipeCallback<>(true);

        itemTouchHelper = new ItemTouchHelperExtension(swipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        adapter.setTouchHelper(itemTouchHelper);

        // The list sits inside the scroll view with nested scrolling off, so the scroll position
        // is reset to the top after setup.
        scrollview.scrollTo(0, 0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An "entity" extra takes priority: its goods, member card and coupon replace the list,
        // orderid and memberid extras, and the member cannot be changed or cleared.
        memberGoodsEntity = getActivity().getIntent().hasExtra("entity") ? (CouponMemberGoodsEntity) getActivity().getIntent().getSerializableExtra("entity") : null;
        CouponEntity couponEntity = null;
        if (memberGoodsEntity == null) {
            products = getActivity().getIntent().hasExtra("list") ? (List<ProductEntity>) getActivity().getIntent().getSerializableExtra("list") : null;
            orderId = getActivity().getIntent().hasExtra("orderid") ? getActivity().getIntent().getStringExtra("orderid") : "";
            memberId = getActivity().getIntent().hasExtra("memberid") ? getActivity().getIntent().getStringExtra("memberid") : "";
            // The scan button shows only when no member is attached, and the clear button only
            // when one is. clear() and the scan result keep the same pairing.
            scan.setVisibility(Strings.isNullOrEmpty(memberId) ? View.VISIBLE : View.INVISIBLE);
            clear.setVisibility(Strings.isNullOrEmpty(memberId) ? View.INVISIBLE : View.VISIBLE);
        } else {
            products = memberGoodsEntity.goods;
            orderId = "";
            memberId = memberGoodsEntity.member.card;
            scan.setVisibility(View.INVISIBLE);
            clear.setVisibility(View.INVISIBLE);
            couponEntity = memberGoodsEntity.coupon;
        }
        vip.setText(String.format(getString(R.string.cashier_v2_settlement_vip), StringUtil.formatCardNo(memberId)));
        // Pay stays in its layout default state when the cart is empty, and pay() also ignores
        // taps then.
        if (products != null && products.size() > 0) {
            adapter.getItems().addAll(products);
            pay.setEnabled(true);
        }
        if (!Strings.isNullOrEmpty(memberId)) {
            // 加载优惠券
            loadCoupons(couponEntity);
            // E-coupons are not loaded for the member-goods entry. That screen offers only the
            // preset coupon.
            if (memberGoodsEntity == null) {
                loadEcoupons();
            }
        }
        // Totals are computed at once from the cart. Coupon responses arrive later and recompute
        // through applyCoupon.
        refreshTotals();
    }

    @Override
    public void onDestroyView() {
        try {
            // Unregistering a receiver that is not registered throws. The exception is swallowed
            // so view teardown always completes.
            getActivity().unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    // -------------------------------------------------------------------------
    // Totals & order submission
    // -------------------------------------------------------------------------

    // 刷新合计
    private void refreshTotals() {
        int totalCount = 0;
        double totalMoney = 0;
        double originalAmount = 0;

        List<ProductEntity> products = adapter.getItems();
        for (ProductEntity entity : products) {
            totalCount += entity.count;
            // Sums go through DecimalUtils to avoid double rounding drift across items. Each price
            // times count product is still plain double arithmetic.
            totalMoney = DecimalUtils.add(totalMoney, entity.price * entity.count).doubleValue();
            originalAmount = DecimalUtils.add(originalAmount, entity.saleprice * entity.count).doubleValue();
        }
        this.totalCount = totalCount;
        this.totalMoney = totalMoney;
        this.originalAmount = originalAmount;

        // 促销金额
        agioAmount = DecimalUtils.subtract(this.totalMoney, this.originalAmount).doubleValue();

        // 应付金额
        if (selectedCoupon != null) {
            // The coupon is taken off the sale-price total, not the list-price total. The e-coupon
            // amount is subtracted after that, on the next step.
            payAmount = DecimalUtils.subtract(originalAmount, selectedCoupon.reduce_cost_yuan).doubleValue();
        } else {
            payAmount = DecimalUtils.subtract(originalAmount, 0).doubleValue();
        }
        payAmount = DecimalUtils.subtract(payAmount, ecouponAmount).doubleValue();
        // Coupons and e-coupons together may exceed the sale total, so the amount due is clamped
        // at zero. submitOrder relies on this, because it compares payAmount with exactly 0.
        if (payAmount < 0) payAmount = 0;

        // 更新UI
        total_count.setText(String.valueOf(this.totalCount));
        total_amount.setText(String.format(getString(R.string.money_param), PriceFormatter.format(this.originalAmount)));
        agio_amount_layout.setVisibility(agioAmount > 0 ? View.VISIBLE : View.GONE);
        agio_amount.setText(String.format(getString(R.string.money_param2), agioAmount > 0 ? PriceFormatter.format(agioAmount) : "0"));
        String str = String.format(getString(R.string.cashier_v2_settlement_pay_amount), PriceFormatter.format(payAmount));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        // The coloured span always starts at character 5, so the pay-amount format string must
        // keep a five-character prefix before the amount, or the wrong part of the text is
        // coloured.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_custom7)), 5, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pay_amount.setText(spannableStringBuilder);
    }

    private void submitOrder() {
        showProgressDialog(R.string.loading);
        JsonObject requestParam = new JsonObject();
        requestParam.addProperty("RetailAction", "set_shopsaleorder");
        requestParam.addProperty("ordersource", "erdj");
        requestParam.addProperty("orderid", TextUtils.isEmpty(orderId) ? "" : orderId);
        requestParam.addProperty("storageid", ShopSession.getStorage().getValue().storageid);
        requestParam.addProperty("shopseller", ShopSession.getSaleShop().getValue().id);
        requestParam.addProperty("shopkeeperid", ShopSession.getShop().getValue().shopkeeperid);
        requestParam.addProperty("shopkeepername", ShopSession.getShop().getValue().shopkeepername);
        requestParam.addProperty("memberid", Strings.isNullOrEmpty(memberId) ? "" : memberId);
        requestParam.addProperty("totalmoney", totalMoney);
        requestParam.addProperty("agiomoney", agioAmount);
        requestParam.addProperty("inceptmoney", originalAmount);
        requestParam.addProperty("acceptmoney", originalAmount);
        requestParam.addProperty("changemoney", 0);
        requestParam.addProperty("score", 0);
        requestParam.addProperty("seller", ShopSession.getSaleShop().getValue().id);
        requestParam.addProperty("remark", remark.getText().toString().trim());
        JsonArray goods = new JsonArray();
        List<ProductEntity> products = adapter.getItems();
        for (ProductEntity entity : products) {
            JsonObject product = new JsonObject();
            product.addProperty("imei", TextUtils.isEmpty(entity.imei) ? "" : entity.imei);
            product.addProperty("goodsid", entity.goodsid);
            product.addProperty("goodsname", entity.goodsname);
            product.addProperty("lotnumber", entity.lotnumber);
            product.addProperty("count", entity.count);
            product.addProperty("adviceprice", entity.price);
            // The per-line discount is list price minus sale price for one unit, not multiplied by
            // count.
            product.addProperty("agiomoney", DecimalUtils.subtract(entity.price, entity.saleprice).doubleValue());
            product.addProperty("saleprice", entity.saleprice);
            goods.add(product);
        }
        requestParam.add("goods", goods);
        requestParam.addProperty("payamount", payAmount);

        JsonArray payments = new JsonArray();
        if (selectedCoupon != null) {
            JsonObject payment = new JsonObject();
            // Coupon payments are sent with type 33, and e-coupon payments below are sent with
            // type 34.
            payment.addProperty("type", 33);
            payment.addProperty("id", selectedCoupon.card_code);
            payment.addProperty("amount", selectedCoupon.reduce_cost_yuan);
            payments.add(payment);
        }
        // E-coupon payments are sent only when some amount is in use. Entries left at zero by
        // distributeEcouponAmounts are skipped.
        if (ecouponAmount > 0 && selectedEcoupons != null)
            for (ECouponEntity entity : selectedEcoupons) {
                if (entity.useamount == 0) continue;
                JsonObject payment = new JsonObject();
                payment.addProperty("type", 34);
                payment.addProperty("id", entity.cid);
                payment.addProperty("amount", entity.useamount);
                payments.add(payment);
            }
        requestParam.add("payments", payments);
        requestParam.addProperty("usedaccount_id", usedAccountId);

        AsyncHttpUtils asyncHttp = new AsyncHttpUtils();
        asyncHttp.request2(requestParam.toString(), "RetailMainService", ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String body, Throwable e) {
                try {
                    hideProgressDialog();
                    OrderResponse response = JsonUtils.fromJson(body, OrderResponse.class);
                    // A missing body, an empty Code or a non-success response all stop the flow.
                    // The server message is shown when there is one, and a generic error
                    // otherwise.
                    if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                        if (response != null && !TextUtils.isEmpty(response.Message)) {
                            showToast(response.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                        return;
                    }
                    // A success with no Data stops silently, and the progress dialog has already
                    // been hidden.
                    if (response.Data == null) return;
                    // The server can ask for an account confirmation through a QR dialog. In that
                    // case the order is resubmitted with the chosen account id, and nothing here
                    // advances the flow.
                    if (response.Data.showqr == 1 && response.Data.qr != null) {
                        ConfirmDialogFragment df = ConfirmDialogFragment.newInstance(getString(R.string.app_tip), getString(R.string.cashier_v2_settlement_dialog_confirm_msg),
                                getString(R.string.cashier_v2_settlement_dialog_confirm_confirm), response.Data.qr);
                        df.setOnUseListener(new ConfirmDialogFragment.OnUseListener() {
                            @Override
                            public void onUse(String accountId) {
                                usedAccountId = accountId;
                                // The resubmission reuses the same orderId and all current
                                // selections. Only usedaccount_id differs.
                                submitOrder();
                            }
                        });
                        df.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());
                        return;
                    }

                    // The server order id is kept, so any later submit from this screen sends it
                    // back instead of an empty id.
                    orderId = response.Data.orderid;
                    getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_CASHIER_ORDER_REFRESH").putExtra("orderid", orderId));

                    // 卖家类型为7时直接标记订单已支付
                    if ("7".equals(userEntity.sellertype)) {
                        finishOrderPayment(orderId, originalAmount);
                        return;
                    }

                    // 实付金额为0，无需支付
                    if (payAmount == 0) {
                        startActivity(new Intent(getActivity(), FinishActivity.class).putExtra("amount", payAmount).putExtra("orderNo", orderId));
                        getActivity().finish();
                        return;
                    }
                    PayActivity3.pay(getActivity(), orderId);
                    getActivity().finish();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void finishOrderPayment(String orderId, double payAmount) {
        showProgressDialog(R.string.loading);
        JsonObject requestParam = new JsonObject();
        requestParam.addProperty("RetailAction", "set_shopsaleorderpayed");
        // Amounts here are sent as formatted strings, not as numbers as in submitOrder.
        requestParam.addProperty("amount", PriceFormatter.format(payAmount));
        JsonArray paydetail = new JsonArray();
        JsonObject object = new JsonObject();
        object.addProperty("paytype", "36");
        object.addProperty("summoney", PriceFormatter.format(payAmount));
        paydetail.add(object);
        requestParam.add("paydetail", paydetail);
        requestParam.addProperty("orderid", orderId);
        requestParam.addProperty("paychannel", "");
        requestParam.addProperty("paycode", "");
        requestParam.addProperty("clientip", PrefsManager.getInstance().getPreferences().getString("ip", ""));

        AsyncHttpUtils asyncHttp = new AsyncHttpUtils();
        asyncHttp.request2(requestParam.toString(), "RetailMainService", ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String body, Throwable e) {
                try {
                    hideProgressDialog();
                    BaseResponse response = JsonUtils.fromJson(body, BaseResponse.class);
                    if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                        if (response != null && !TextUtils.isEmpty(response.Message)) {
                            showToast(response.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                        return;
                    }
                    startActivity(new Intent(getActivity(), FinishActivity.class).putExtra("amount", payAmount).putExtra("orderNo", orderId));
                    getActivity().finish();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    // -------------------------------------------------------------------------
    // Ecoupon refresh receiver
    // -------------------------------------------------------------------------

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refreshing drops the current e-coupon selection and recomputes totals before
            // reloading, so the amount due never includes e-coupons that may no longer exist.
            if (intent == null || TextUtils.isEmpty(intent.getAction())) return;
            if (TextUtils.equals(intent.getAction(), "com.selberix.asdsellerapk.ACTION_ECOUPON_REFRESH")) {
                // 刷新电子券
                resetEcouponSelection();
                refreshTotals();
                ecoupon_amount_use_layout.setVisibility(View.VISIBLE);
                loadEcoupons();
            }
        }
    };

    // -------------------------------------------------------------------------
    // Activity result
    // -------------------------------------------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. 1008 is the request code used by scan().
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 1008:
                String memberID = data.hasExtra("card") ? data.getStringExtra("card") : null;
                // An empty card result leaves the current member and discounts untouched.
                if (Strings.isNullOrEmpty(memberID)) return;
                // Old member discounts are cleared and totals recomputed before the new member is
                // set, so nothing from the previous member carries over.
                resetCouponSelection();
                resetEcouponSelection();
                refreshTotals();
                memberId = memberID;
                // Unlike onActivityCreated, the card number is shown unformatted here.
                vip.setText(String.format(getString(R.string.cashier_v2_settlement_vip), memberId));
                clear.setVisibility(View.VISIBLE);
                scan.setVisibility(View.INVISIBLE);
                getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_CASHIER_MEMBER_ADD").putExtra("memberid", memberId));
                // 加载优惠券
                loadCoupons(null);
                loadEcoupons();
                break;
        }
    }

    // -------------------------------------------------------------------------
    // Coupon loading
    // -------------------------------------------------------------------------

    private void loadCoupons(CouponEntity couponEntity) {
        // request
        JsonObject requestParam = new JsonObject();
        requestParam.addProperty("AccountAction", "get_coupon");
        requestParam.addProperty("shopkeeperid", ShopSession.getShop().getValue().shopkeeperid);
        // The member card and the current goods with sale prices are sent, so the server can
        // decide which coupons are available for this cart.
        requestParam.addProperty("cardno", memberId);
        JsonArray goods = new JsonArray();
        for (ProductEntity entity : adapter.getItems()) {
            JsonObject product = new JsonObject();
            product.addProperty("saleprice", entity.saleprice);
            product.addProperty("goodsid", entity.goodsid);
            product.addProperty("count", entity.count);
            goods.add(product);
        }
        requestParam.add("goods", goods);
        AsyncHttpUtils asyncHttp = new AsyncHttpUtils();
        asyncHttp.request2(requestParam.toString(), "AccountMainService", ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String body, Throwable e) {
                try {
                    CouponListResponse response = JsonUtils.fromJson(body, CouponListResponse.class);
                    if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                        if (response != null && !TextUtils.isEmpty(response.Message)) {
                            showToast(response.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                        return;
                    }
                    if (response.Data == null) return;

                    couponData = response.Data;
                    coupon_amount_use_layout.setVisibility(View.VISIBLE);
                    if (couponData.available != null && couponData.available.size() > 0) {
                        for (int i = 0; i < couponData.available.size(); i++) {
                            // 类型为6的券抵扣全部金额
                            if (couponData.available.get(i).card_type_id == 6) {
                                // A type 6 coupon is rewritten to deduct the whole sale total. It
                                // uses originalAmount as it stands when this response arrives, so
                                // later cart edits do not update it.
                                couponData.available.get(i).reduce_cost_yuan = originalAmount;
                                couponData.available.get(i).least_cost_yuan = originalAmount;
                            }
                        }

                        coupon_amount_use_count.setText(String.format(getString(R.string.cashier_v2_settlement_coupon_amount_use_available), String.valueOf(couponData.available.size())));
                        coupon_amount_use.setText(R.string.cashier_v2_settlement_coupon_amount_not_use);

                        // A coupon passed in from the member-goods entry is applied as given,
                        // instead of choosing the largest.
                        if (couponEntity != null) {
                            applyCoupon(couponEntity);
                        } else {
                            CouponEntity maxCoupon = null;
                            for (CouponEntity entity : couponData.available) {
                                if (entity == null) continue;
                                // With no preset coupon, the one with the largest reduce_cost_yuan
                                // is applied automatically. On a tie the first one wins, and null
                                // entries are skipped. If every entry is null, applyCoupon
                                // receives null and no coupon is used.
                                if (maxCoupon == null || entity.reduce_cost_yuan > maxCoupon.reduce_cost_yuan) {
                                    maxCoupon = entity;
                                }
                            }
                            applyCoupon(maxCoupon);
                        }
                    } else {
                        coupon_amount_use_count.setText(R.string.cashier_v2_settlement_coupon_amount_use_available_default);
                        coupon_amount_use.setText(R.string.cashier_v2_settlement_coupon_amount_use_default);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    // -------------------------------------------------------------------------
    // Ecoupon loading
    // -------------------------------------------------------------------------

    private void loadEcoupons() {
        // request
        JsonObject requestParam = new JsonObject();
        requestParam.addProperty("AccountAction", "get_ecoupon");
        requestParam.addProperty("shopkeeper", ShopSession.getShop().getValue().shopkeeperid);
        requestParam.addProperty("cardno", memberId);
        AsyncHttpUtils asyncHttp = new AsyncHttpUtils();
        asyncHttp.request2(requestParam.toString(), "AccountMainService", ApiConstants.BASE_URL, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String body, Throwable e) {
                try {
                    ECouponListResponse response = JsonUtils.fromJson(body, ECouponListResponse.class);
                    if (response == null || TextUtils.isEmpty(response.Code) || !response.isSuccess()) {
                        if (response != null && !TextUtils.isEmpty(response.Message)) {
                            showToast(response.Message);
                        } else {
                            showToast(R.string.requesterror);
                        }
                        return;
                    }
                    // A response without an avail block leaves the e-coupon state as it was.
                    if (response.Data == null || response.Data.avail == null) return;

                    ecoupons = response.Data.avail.list;
                    ecoupon_amount_use_layout.setVisibility(View.VISIBLE);
                    if (ecoupons != null && ecoupons.size() > 0) {
                        ecoupon_amount_use_count.setText(String.format(getString(R.string.cashier_v2_settlement_ecoupon_amount_use_available), String.valueOf(ecoupons.size())));
                        ecoupon_amount_use.setText(R.string.cashier_v2_settlement_ecoupon_amount_not_use);
                    } else {
                        ecoupon_amount_use_count.setText(R.string.cashier_v2_settlement_ecoupon_amount_use_available_default);
                        ecoupon_amount_use.setText(R.string.cashier_v2_settlement_ecoupon_amount_use_default);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    // -------------------------------------------------------------------------
    // Click handlers
    // -------------------------------------------------------------------------

    @OnClick(R.id.scan)
    void scan() {
        // The request code must match the case handled in onActivityResult.
        startActivityForResult(new Intent(getActivity(), ScanVipActivity.class), 1008);
    }

    @OnClick(R.id.clear)
    void clear() {
        // Setting memberId to null is equivalent to empty, because every check uses
        // Strings.isNullOrEmpty.
        memberId = null;
        vip.setText(R.string.cashier_v2_settlement_vip_default);
        scan.setVisibility(View.VISIBLE);
        clear.setVisibility(View.INVISIBLE);
        getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_CASHIER_MEMBER_CLEAR"));
        resetCouponSelection();
        resetEcouponSelection();
        refreshTotals();
    }

    // 重置优惠券
    private void resetCouponSelection() {
        // The layout is hidden until a new coupon response shows it again.
        coupon_amount_use_layout.setVisibility(View.GONE);
        coupon_amount_use_count.setText(R.string.cashier_v2_settlement_coupon_amount_use_available_default);
        coupon_amount_use.setText(R.string.cashier_v2_settlement_coupon_amount_use_default);
        coupon_amount.setText("¥0.00");
        couponData = null;
        selectedCoupon = null;
    }

    // 重置电子券
    private void resetEcouponSelection() {
        ecoupon_amount_use_layout.setVisibility(View.GONE);
        ecoupon_amount_use_count.setText(R.string.cashier_v2_settlement_ecoupon_amount_use_available_default);
        ecoupon_amount_use.setText(R.string.cashier_v2_settlement_ecoupon_amount_use_default);
        ecoupon_amount.setText("¥0.00");
        ecoupons = null;
        selectedEcoupons = null;
        // Zeroing ecouponAmount here matters, because refreshTotals subtracts it from the amount
        // due.
        ecouponAmount = 0;
    }

    @OnClick(R.id.coupon_amount_use_layout)
    void coupon_amount_use_layout() {
        // In the member-goods flow the coupon is fixed and cannot be changed.
        if (memberGoodsEntity != null) return;
        // The picker opens only when the available list is non-empty and an unavailable list
        // came back (its tab reads it). Otherwise the tap does nothing.
        if (couponData == null || couponData.available == null || couponData.available.size() == 0 || couponData.unavailable == null)
            return;
        SelectCouponFragment ef = SelectCouponFragment.newInstance(couponData, selectedCoupon);
        ef.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(CouponEntity entity) {
                // Changing the coupon changes the amount due, so all e-coupon usage is zeroed
                // first and then redistributed against the new total. applyCoupon recalculates
                // payAmount before distributeEcouponAmounts reads it.
                ecouponAmount = 0;
                if (selectedEcoupons != null) {
                    for (int i = 0; i < selectedEcoupons.size(); i++) {
                        selectedEcoupons.get(i).useamount = 0;
                    }
                }
                applyCoupon(entity);
                distributeEcouponAmounts();
            }
        });
        ef.show(getActivity().getSupportFragmentManager(), SelectCouponFragment.class.getName());
    }

    @OnClick(R.id.ecoupon_amount_use_layout)
    void ecoupon_amount_use_layout() {
        if (ecoupons == null || ecoupons.size() == 0) return;
        SelectECouponFragment ef = SelectECouponFragment.newInstance(memberId, ecoupons, selectedEcoupons);
        ef.setOnSelectListener(new SelectECouponFragment.OnSelectListener() {
            @Override
            public void onSelect(List<ECouponEntity> entities) {
                selectedEcoupons = entities;
                ecouponAmount = 0;
                refreshTotals();
                distributeEcouponAmounts();
            }
        });
        ef.show(getActivity().getSupportFragmentManager(), SelectECouponFragment.class.getName());
    }

    // 分配电子券金额
    private void distributeEcouponAmounts() {
        // The total is rebuilt from scratch on every call, and every useamount is zeroed first, so
        // a previous selection never leaks into the new split.
        ecouponAmount = 0;
        if (selectedEcoupons == null) return;
        for (int i = 0; i < selectedEcoupons.size(); i++) {
            selectedEcoupons.get(i).useamount = 0;
            ecouponAmount = DecimalUtils.add(ecouponAmount, selectedEcoupons.get(i).amount).doubleValue();
        }
        // Allocation happens only when the selected e-coupons together cover or exceed payAmount.
        // They are then consumed greedily in list order. For example, with payAmount 50 and two
        // e-coupons of 30 each, the first uses 30, the second uses 20, and ecouponAmount becomes
        // 50 instead of 60.
        if (ecouponAmount >= payAmount) {
            double mTotal = 0;
            for (int i = 0; i < selectedEcoupons.size(); i++) {
                ECouponEntity entity = selectedEcoupons.get(i);
                if (entity == null) continue;
                // Once the running total reaches payAmount, any further e-coupons get a useamount
                // of 0. submitOrder then leaves them out of the payments.
                if (mTotal >= payAmount) {
                    selectedEcoupons.get(i).useamount = 0;
                } else {
                    // This is the amount still to be covered. A coupon larger than that is only
                    // partly used.
                    double amount = DecimalUtils.subtract(payAmount, mTotal).doubleValue();
                    if (amount >= entity.amount) {
                        selectedEcoupons.get(i).useamount = selectedEcoupons.get(i).amount;
                    } else {
                        selectedEcoupons.get(i).useamount = amount;
                    }
                    mTotal = DecimalUtils.add(mTotal, selectedEcoupons.get(i).useamount).doubleValue();
                }
            }
            ecouponAmount = mTotal;
        } else {
            // When the coupons do not cover payAmount, each one is used in full, and ecouponAmount
            // stays the plain sum from the first loop.
            for (int i = 0; i < selectedEcoupons.size(); i++) {
                selectedEcoupons.get(i).useamount = selectedEcoupons.get(i).amount;
            }
        }
        refreshEcouponLabels();
        refreshTotals();
    }

    // 使用优惠券
    private void applyCoupon(CouponEntity entity) {
        selectedCoupon = entity;
        // A null coupon shows "not used" but leaves the coupon_amount text unchanged.
        // refreshTotals still drops the deduction.
        if (selectedCoupon == null) {
            coupon_amount_use.setText(R.string.cashier_v2_settlement_coupon_amount_not_use);
        } else {
            coupon_amount_use.setText(String.format(getString(R.string.cashier_v2_settlement_coupon_amount_used), PriceFormatter.format(selectedCoupon.reduce_cost_yuan)));
            coupon_amount.setText(String.format(getString(R.string.money_param2), PriceFormatter.format(selectedCoupon.reduce_cost_yuan)));
        }
        refreshTotals();
    }

    // 刷新电子券显示
    private void refreshEcouponLabels() {
        // When the amount is zero, only the selector label changes, and the ecoupon_amount text
        // keeps its previous value.
        if (ecouponAmount == 0) {
            ecoupon_amount_use.setText(R.string.cashier_v2_settlement_ecoupon_amount_not_use);
        } else {
            ecoupon_amount_use.setText(String.format(getString(R.string.cashier_v2_settlement_coupon_amount_used), PriceFormatter.format(ecouponAmount)));
            ecoupon_amount.setText(String.format(getString(R.string.money_param2), PriceFormatter.format(ecouponAmount)));
        }
    }

    @OnClick(R.id.remark)
    void remark() {
        RemarkFragment rf = RemarkFragment.newInstance(remark.getText().toString());
        rf.setOnConfirmListener(new RemarkFragment.OnConfirmListener() {
            @Override
            public void onConfirm(String str) {
                remark.setText(str);
            }
        });
        rf.show(getActivity().getSupportFragmentManager(), RemarkFragment.class.getName());
    }

    @OnClick(R.id.pay)
    void pay() {
        // An empty cart never submits.
        if (adapter.getItems() == null || adapter.getItems().size() == 0) return;
        // AUTH_STATE defaults to 5 when absent. Only state 7 requires an extra confirmation before
        // submitting.
        int state = PrefsManager.getInstance().getPreferences().getInt("AUTH_STATE", 5);
        if (state == 7) {
            ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.app_tip), getString(R.string.cashier_v2_settlement_dialog_confirm), getString(R.string.confirm), getString(R.string.cancel));
            dialog.setOnConfirmListener(new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    submitOrder();
                }
            });
            dialog.show(getActivity().getSupportFragmentManager(), ConfirmDialog.class.getName());
        } else {
            submitOrder();
        }
    }

    @OnClick(R.id.actionbar_back)
    void actionbar_back() {
        getActivity().onBackPressed();
    }

    // -------------------------------------------------------------------------
    // Static payment helper
    // -------------------------------------------------------------------------

    public static void startPaymentActivity(Activity activity, String ptype, String orderId, double amount) {
        // Any ptype not listed here starts nothing.
        if (TextUtils.equals(ptype, "20") || TextUtils.equals(ptype, "21") || TextUtils.equals(ptype, "31")) {
            activity.startActivity(
                    new Intent(activity, ScanActivity.class)
                            .putExtra("pay_type", ptype)
                            .putExtra("amount", amount)
                            .putExtra("orderNo", orderId));
        } else if (TextUtils.equals(ptype, "5")) {
            Intent intent = new Intent(activity, CashActivity.class);
            intent.putExtra("amount", amount);
            intent.putExtra("orderNo", orderId);
            activity.startActivity(intent);
        } else if (TextUtils.equals(ptype, "6")) {
            Intent intent = new Intent(activity, PayActivity.class);
            intent.putExtra("amount", amount);
            intent.putExtra("orderNo", orderId);
            activity.startActivity(intent);
        } else if (TextUtils.equals(ptype, "B1")) {
            // 组合支付
            PayActivity2.pay(activity, String.valueOf(amount), orderId);
        }
    }
}
