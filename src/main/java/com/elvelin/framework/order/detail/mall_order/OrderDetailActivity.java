package com.elvelin.framework.order.detail.mall_order;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.order.change_price.ChangePriceActivity;
import com.elvelin.framework.order.detail.delivery_goods.DeliveryGoodsActivity;
import com.elvelin.framework.order.entity.MallOrderDetailResponse;
import com.elvelin.framework.order.entity.OrderState;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.NumberUtils;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.ToastUtils;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Order detail screen for one mall order, filled from OrderDetailViewModel and refreshed each time
 * its order detail LiveData emits.
 */
public class OrderDetailActivity extends SuperActivity {

    /**
     * The extra key "orderNO" must match the key read in onCreate, or the view model gets a null
     * order number.
     */
    public static void startWith(Context context, String orderNo) {
        context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("orderNO", orderNo));
    }

    @BindView(R.id.topBar) View topBar;
    @BindView(R.id.progress) View progress;
    @BindView(R.id.scrollView) View scrollView;
    @BindView(R.id.layout) View layout;

    @BindView(R.id.img) ImageView stateImg;
    @BindView(R.id.state) TextView state;
    @BindView(R.id.prompt) TextView prompt;

    @BindView(R.id.logistic_layout) View logistic_layout;
    @BindView(R.id.time) TextView time;

    @BindView(R.id.address_layout) View address_layout;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.address) TextView address;

    @BindView(R.id.info) RecyclerView info;

    @BindView(R.id.products) RecyclerView products;

    @BindView(R.id.amount) TextView amount;
    @BindView(R.id.goods_price) TextView goods_price;

    @BindView(R.id.action_layout) View action_layout;
    @BindView(R.id.action) TextView action;
    @BindView(R.id.action0) TextView action0;
    @BindView(R.id.action1) TextView action1;

    int pxOf10dp;
    OrderDetailViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail2);
        ButterKnife.bind(this);

        // Must run before initView, which uses pxOf10dp for the address card's bottom corner
        // radii; left at 0 the corners would be square.
        pxOf10dp = DensityUtils.dp2px(action.getContext(), 10.0f);
        initView();

        viewModel = ViewModelProviders.of(this).get(OrderDetailViewModel.class);
        // A null order number is passed through as is when the intent lacks the extra.
        viewModel.setOrderNo(getIntent().getStringExtra("orderNO"));

        viewModel.getOrderDetail().observe(this, new Observer<MallOrderDetailResponse.ResDetailOrder>() {
            @Override
            public void onChanged(@Nullable MallOrderDetailResponse.ResDetailOrder resDetailOrder) {
                // A null emission leaves the previous content and the hidden scroll view
                // untouched.
                if (resDetailOrder == null) {
                    return;
                }

                scrollView.setVisibility(View.VISIBLE);

                updateStateView(resDetailOrder);
                updateLogisticAndAddressView(resDetailOrder);
                // The info list is rebuilt on every emission, so rows appear or vanish as pay and
                // completion times are filled in.
                infoAdapter.setInfoList(getOrderDetailInfoList(resDetailOrder));
                // A new GoodsAdapter is set on each emission instead of updating the old one.
                products.setAdapter(new GoodsAdapter(OrderDetailActivity.this, resDetailOrder.goodslist));
                // new BigDecimal throws on a null or non-numeric amount string, so both amount
                // fields must hold parseable numbers.
                goods_price.setText("￥" + NumberUtils.format(new BigDecimal(resDetailOrder.payable_amount)));
                amount.setText("￥" + NumberUtils.format(new BigDecimal(resDetailOrder.order_amount)));
                updateActionView(resDetailOrder);
            }
        });

        viewModel.getMessage().observe(this, new Observer<MessageEvent>() {
            @Override
            public void onChanged(@Nullable MessageEvent messageEvent) {
                // Only type 2 events produce a toast; an Integer payload is taken as a string
                // resource id and a String is shown as is.
                if (messageEvent != null && messageEvent.type == 2) {
                    if (messageEvent.data instanceof Integer) {
                        ToastUtils.showToastRes(((Integer) messageEvent.data).intValue());
                    } else if (messageEvent.data instanceof String) {
                        ToastUtils.showToast((String) messageEvent.data);
                    }
                }
            }
        });

        viewModel.getProgressMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // Any non-empty progress message shows the spinner; null or empty hides it.
                progress.setVisibility(StringUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Sets icon, prompt and colours from the order state. A state matching none of the branches
     * keeps resId 0 and a null prompt, which clears the image and the prompt text.
     */
    private void updateStateView(MallOrderDetailResponse.ResDetailOrder orderDetail) {
        int resId = 0;
        String promptText = null;
        OrderState orderState = orderDetail.getOrderState();
        state.setText(orderState.getDisplayText());
        if (orderState.isPendingPayment()) {
            resId = R.drawable.daifukuan2;
            promptText = "等待顾客支付";
        } else if (orderState.isPaid()) {
            resId = R.drawable.daifahuo;
            // In the paid state the pickup choice comes from the state object; the shipped branch
            // below uses orderDetail.isPickUp() instead.
            promptText = "订单已支付，" + (orderState.selfPickup ? "等待顾客上门自提" : "请及时安排配送");
        } else if (orderState.isShipped()) {
            resId = R.drawable.daishouhuo2;
            promptText = orderDetail.isPickUp()
                    ? "订单已支付，等待顾客上门自提"
                    : "订单由【" + orderDetail.freightName + "】负责配送，物流单号【" + orderDetail.freightcode + "】";
        } else if (orderState.isCompleted()) {
            resId = R.drawable.yiwancheng;
            promptText = "顾客已收货，订单完成 ";
        } else if (orderState.isRefunded()) {
            resId = R.drawable.yiquxiao2;
            promptText = "订单已退货并退款处理";
        }

        stateImg.setImageResource(resId);
        prompt.setText(promptText);
        // Refunded orders get the pale background on both top bar and header; every other state
        // gets the yellow one.
        topBar.setBackgroundColor(orderState.isRefunded() ? 0xFFFFFBF0 : 0xFFFFD04B);
        layout.setBackgroundColor(orderState.isRefunded() ? 0xFFFFFBF0 : 0xFFFFD04B);
    }

    private void updateLogisticAndAddressView(MallOrderDetailResponse.ResDetailOrder orderDetail) {
        // The logistics row needs both delivery "1" and a non-empty last delivery time; either
        // missing hides it.
        if ("1".equals(orderDetail.delivery) && StringUtils.isNotEmpty(orderDetail.delivery_last_time)) {
            logistic_layout.setVisibility(View.VISIBLE);
            time.setText(orderDetail.delivery_last_time);
        } else {
            logistic_layout.setVisibility(View.GONE);
        }

        if (orderDetail.isPickUp()) {
            address_layout.setVisibility(View.GONE);
        } else {
            address_layout.setVisibility(View.VISIBLE);
            // Mobile number is appended after four spaces, with the prefix added only through
            // appendWithPrefix.
            name.setText(StringUtils.builder().append(orderDetail.accept_name).appendWithPrefix(orderDetail.accept_mobile, "    ").build());
            address.setText(orderDetail.accept_address);
        }
    }


    OrderDetailInfoAdapter infoAdapter;

    /**
     * Builds the rows for the info list; returns null for a null order, which the adapter shows as
     * zero rows.
     */
    public List<OrderDetailInfo> getOrderDetailInfoList(MallOrderDetailResponse.ResDetailOrder orderDetail) {
        List<OrderDetailInfo> items = null;
        if (orderDetail != null) {

            items = new ArrayList<>();
            // Only the order number row is marked copyable.
            items.add(new OrderDetailInfo("订单编号", orderDetail.order_no, true));
            items.add(new OrderDetailInfo("下单时间", orderDetail.create_time));

            if (StringUtils.isNotEmpty(orderDetail.pay_time)) {
                items.add(new OrderDetailInfo("支付时间", orderDetail.pay_time));
            }

            if (StringUtils.isNotEmpty(orderDetail.completion_time)) {
                items.add(new OrderDetailInfo("完成时间", orderDetail.completion_time));
            }

            // a null entry is shown as a divider
            items.add(null);

            items.add(new OrderDetailInfo("购买方式", orderDetail.ordered_type));
            if (orderDetail.paylist != null) {
                for (MallOrderDetailResponse.Pay pay : orderDetail.paylist) {
                    // Only pay entries with paying "1" are listed, so several can appear, or none.
                    if ("1".equals(pay.paying)) {
                        items.add(new OrderDetailInfo("支付方式", pay.name));
                    }
                }
            }
            items.add(new OrderDetailInfo("配送方式", orderDetail.delivery_type));
        }

        return items;
    }

    /**
     * Shows at most one main action, picked in priority order: ship, then view logistics, then
     * change price. action0 and action1 are always hidden here.
     */
    protected void updateActionView(MallOrderDetailResponse.ResDetailOrder data) {
        if (data == null) {
            action_layout.setVisibility(View.GONE);
            return;
        }
        action0.setVisibility(View.GONE);
        action1.setVisibility(View.GONE);
        if ("1".equals(data.can_delivery)) {
            action_layout.setVisibility(View.VISIBLE);
            action.setVisibility(View.VISIBLE);
            action.setText("发货");
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // data is captured by the listener, so the click opens with the order as it
                    // was at this update, not a later one.
                    DeliveryGoodsActivity.start(OrderDetailActivity.this, data);
                }
            });
        } else if ("1".equals(data.delivery)) {
            action_layout.setVisibility(View.VISIBLE);
            action.setVisibility(View.VISIBLE);
            action.setText("查看物流");
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSeeLogistic();
                }
            });
        } else if ("1".equals(data.can_changprice)) {
            action_layout.setVisibility(View.VISIBLE);
            action.setVisibility(View.VISIBLE);
            action.setText("修改价格");
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangePriceActivity.start(OrderDetailActivity.this, data);
                }
            });
        } else {
            action_layout.setVisibility(View.GONE);
            action.setVisibility(View.GONE);
        }
    }

    /**
     * Styles the fixed views once. Relies on pxOf10dp already being set and on the action buttons
     * having a fixed layout height.
     */
    public void initView() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(0xFFFFFFFF);
        // Radii go in pairs from top-left clockwise, so only the two bottom corners are rounded by
        // 10dp.
        gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, pxOf10dp, pxOf10dp, pxOf10dp, pxOf10dp});
        address_layout.setBackground(gradientDrawable);

        infoAdapter = new OrderDetailInfoAdapter();
        info.setFocusable(false);
        info.setLayoutManager(new LinearLayoutManager(this));
        info.setAdapter(infoAdapter);

        products.setFocusable(false);
        products.setLayoutManager(new LinearLayoutManager(this));

        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setColor(0xFFFFD04B);
        gradientDrawable1.setStroke(DensityUtils.dp2px(action.getContext(), 0.5f), 0xFFFFD04B);
        // Half the layout height gives a pill shape; with integer division a 33px height gives a
        // 16px radius. A wrap_content or match_parent height is negative, so the radius would be
        // negative.
        gradientDrawable1.setCornerRadius(action.getLayoutParams().height / 2);
        action.setBackground(gradientDrawable1);

        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setStroke(DensityUtils.dp2px(action0.getContext(), 0.5f), 0xFF888E99);
        gradientDrawable2.setCornerRadius(action0.getLayoutParams().height / 2);
        action0.setBackground(gradientDrawable2);
        GradientDrawable gradientDrawable3 = new GradientDrawable();
        gradientDrawable3.setStroke(DensityUtils.dp2px(action1.getContext(), 0.5f), 0xFF888E99);
        gradientDrawable3.setCornerRadius(action1.getLayoutParams().height / 2);
        action1.setBackground(gradientDrawable3);
    }

    @OnClick(R.id.close)
    public void close() {
        finish();
    }

    /**
     * Reachable both from the logistics row click and from the "查看物流" action; does nothing until
     * an order has loaded.
     */
    @OnClick(R.id.logistic_layout)
    public void onSeeLogistic() {
        MallOrderDetailResponse.ResDetailOrder order = viewModel.getOrderDetail().getValue();
        if (order != null) {
            startActivity(new Intent(OrderDetailActivity.this, WebViewActivity.class).putExtra("url", order.delivery_url));
        }
    }
}
