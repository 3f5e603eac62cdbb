package com.elvelin.framework.aibao.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.aibao.other.AibaoPayDialog;
import com.elvelin.framework.aibao.repo.AiBaoOrderDetailRes;
import com.elvelin.framework.aibao.repo.AiBaoResOrder;
import com.elvelin.framework.aibao.repo.AiBaoOrderRepo;
import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.R;

import java.io.Serializable;
import java.util.List;

/**
 * Order detail screen. It loads an order by the id passed in the "data" extra and turns its status
 * into display rows and action buttons: pay, cancel, refund or remove.
 */
public class AiBaoOrderDetailActivity extends SuperActivity {

    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.remove) View remove;
    @BindView(R.id.actions) ViewGroup actions;
    @BindView(R.id.rv) RecyclerView rv;
    public static final int REQ_PAY = 1;
    AibaoOrderDetailAdapter adapter;
    AiBaoOrderDetailData data;

    public static void startWithOrderId(Context context, String orderId) {
        context.startActivity(new Intent(context, AiBaoOrderDetailActivity.class).putExtra("data", orderId));
    }

    public static final String AI_BAO = "AI_BAO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_aibao_order_detail);
        ButterKnife.bind(this);
        initView();
        // After recreation, the saved detail is reused instead of being fetched again. With no
        // saved detail, the order is fetched fresh.
        AiBaoOrderDetailData tempData = savedInstanceState == null ? null : (AiBaoOrderDetailData) savedInstanceState.getSerializable("data");
        if (tempData == null) {
            initData(false);
        } else {
            update(tempData);
        }
        // Registered in onCreate and unregistered in onDestroy, so the two calls stay paired over
        // the activity's life.
        registerReceiver(receiver, new IntentFilter("com.selberix.asdsellerapk.ACTION_SUCCESS"));
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads only once a detail has been shown. This keeps an early broadcast from
            // starting a second load during the first fetch.
            if ("com.selberix.asdsellerapk.ACTION_SUCCESS".equals(intent.getAction()) && data != null) {
                initData(false);
            }
        }
    };

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public void initView() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData(false);
            }
        });
        adapter = new AibaoOrderDetailAdapter(new AibaoOrderDetailAdapter.Callback() {
            @Override
            public void onClickableItem(ClickableItem item) {
                // action 1: service terms
                if (item.action == 1) {
                    serviceItem();
                }
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    private String getOrderId() {
        return getIntent().getStringExtra("data");
    }

    /**
     * orderUpdated is true only after pay, cancel, refund or delete succeeds. Only then is the
     * "order_changed" local broadcast sent, so a plain refresh does not notify listeners.
     */
    private void initData(final boolean orderUpdated) {
        swipeRefreshLayout.setRefreshing(true);
        // Each call adds a new observer bound to this activity's lifecycle. Callbacks stop after
        // destroy.
        AiBaoOrderRepo.getOrderDetail(getOrderId()).observe(this, new Observer<AiBaoOrderDetailRes>() {
            @Override public void onChanged(@Nullable AiBaoOrderDetailRes res) {
                swipeRefreshLayout.setRefreshing(false);
                if (res == null) {
                    showToast(R.string.requesterror);
                    return;
                }
                if (res.isSuccess()) {
                    // A successful response with null Data gives a null detail, and updateView
                    // then leaves the screen unchanged.
                    update(createOrderDetralByRes(res.Data));
                    if (orderUpdated) {
                        notifyOrderChanged(res.Data);
                    }
                    return;
                }
                showToast(res.Message);
            }
        });
    }

    /**
     * Status "1" gets cancel and pay buttons, and "2" gets refund. Any other status shows no
     * buttons but allows removing the order.
     */
    public AiBaoOrderDetailData createOrderDetralByRes(AiBaoResOrder orderBean) {
        if (orderBean == null) {
            return null;
        }
        int selectedState = 0;
        // action: 1 pay, 2 cancel, 3 refund
        List<ActionItem> actions = null;
        boolean removable = false;
        if ("1".equals(orderBean.status)) {
            // Signed ints here are ARGB colours written in decimal, used for the status text and
            // button colours.
            selectedState = -48060;
            actions = DensityUtils.toList(
                    new ActionItem("取消", -7827815, 0, -7827815, 2),
                    new ActionItem("去支付", -15132132, -12468, 0, 1));
        } else if ("2".equals(orderBean.status)) {
            selectedState = -15132132;
            actions = DensityUtils.toList(
                    new ActionItem("申请退款", -15132132, 0, -15132132, 3));
        } else {
            selectedState = -7827815;
            removable = true;
        }
        // The refund-time row is null when there is no refund time. The list and adapter must
        // tolerate that null entry.
        List<AiBaoOrderDetailItem> orderDetailItems = DensityUtils.toList(
                new NormalItem("产品名称", orderBean.ProductName),
                new NormalItem("订单号", orderBean.OrderId),
                new NormalItem("下单时间", DateUtils.format("yyyy-MM-dd HH:mm:ss", DateUtils.parse(orderBean.CreateTime))),
                new NormalItem("订单状态", orderBean.StatusName, selectedState),
                !StringUtils.isEmpty(orderBean.refund_time) ? new NormalItem("退款时间", DateUtils.format("yyyy-MM-dd HH:mm:ss", DateUtils.parse(orderBean.refund_time))) : null,
                new NormalItem("设备型号", orderBean.GoodsName),
                new NormalItem("IMEI串码/序列号", orderBean.GoodsSerialno),
                new NormalItem("机主姓名", orderBean.UserName),
                new NormalItem("手机号码", orderBean.UserMobile),
                new NormalItem("身份证号", orderBean.GoodsSerialno),
                new DividorItem(),
                new NormalItem("销售价", orderBean.SalePrice),
                new NormalItem("佣金", orderBean.commission),
                new DividorItem(),
                new ClickableItem("服务条款", "", 1)
        );

        return new AiBaoOrderDetailData(orderBean, removable, orderDetailItems, actions);
    }

    private void update(AiBaoOrderDetailData data) {
        this.data = data;
        updateView();
    }

    private void updateView() {
        if (data != null) {
            adapter.setItems(data.items);
            remove.setVisibility(data.removable ? View.VISIBLE : View.GONE);
            // Buttons are rebuilt from scratch on every update so stale actions from a previous
            // status never remain.
            actions.removeAllViews();
            if (data.actions != null) {
                for (ActionItem action: data.actions) {
                    actions.addView(getActionView(action));
                }
            }
        }
    }

    private View getActionView(final ActionItem action) {
        TextView tv = new TextView(this);
        tv.setText(action.name);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv.setTextColor(action.nameColor);
        tv.setGravity(Gravity.CENTER);

        int height = DensityUtils.dp(this, 30);
        GradientDrawable drawable = new GradientDrawable();
        // Zero means "none" for stroke and background, so fully transparent black cannot be chosen
        // as either colour.
        if (action.strokeColor != 0) drawable.setStroke(DensityUtils.dp(this, 1), action.strokeColor);
        if (action.bgColor != 0) drawable.setColor(action.bgColor);
        // Half the height gives fully rounded ends. For example, 30dp gives a 15dp radius.
        drawable.setCornerRadius(height / 2);
        tv.setBackground(drawable);

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(DensityUtils.dp(this, 86), height);
        params.setMarginEnd(DensityUtils.dp(this, 10));
        tv.setLayoutParams(params);

        tv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (action.action == 1) {
                    pay();
                } else if (action.action == 2) {
                    cancel();
                } else if (action.action == 3) {
                    refund();
                }
            }
        });
        return tv;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the whole detail, including the response, so every held type must be
        // Serializable.
        outState.putSerializable("data", data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful REQ_PAY result reloads. pay() shows a dialog rather than starting an
        // activity for a result, so this path depends on a caller using REQ_PAY.
        if (requestCode == REQ_PAY && resultCode == RESULT_OK) {
            onOrderChanged();
        }
    }

    @OnClick(R.id.close)
    public void close() {
        finish();
    }

    protected boolean loading() {
        // The refresh spinner acts as the busy flag. Any new request is refused while one is
        // running.
        if (swipeRefreshLayout.isRefreshing()) {
            showToast(R.string.loading);
            return true;
        }
        return false;
    }

    @OnClick(R.id.remove)
    public void remove() {
        new AlertDialog.Builder(this)
                .setMessage("确定删除该订单?")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        // The check runs when the dialog is confirmed, not when it opens, so a
                        // load that started meanwhile still blocks the request.
                        if (loading()) return;
                        swipeRefreshLayout.setRefreshing(true);
                        AiBaoOrderRepo.deleteOrder(getOrderId()).observe(AiBaoOrderDetailActivity.this, new Observer<StringResponse>() {
                            @Override public void onChanged(@Nullable StringResponse stringResponse) {
                                swipeRefreshLayout.setRefreshing(false);
                                if (stringResponse == null) {
                                    showToast(R.string.requesterror);
                                    return;
                                }
                                if (stringResponse.isSuccess()) {
                                    onOrderChanged();
                                    return;
                                }

                                showToast(stringResponse.Message);
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public void cancel() {
        new AlertDialog.Builder(this).setMessage("确定取消该订单?")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        if (loading()) return;
                        swipeRefreshLayout.setRefreshing(true);

                        AiBaoOrderRepo.cancelOrder(getOrderId()).observe(AiBaoOrderDetailActivity.this, new Observer<StringResponse>() {
                            @Override public void onChanged(@Nullable StringResponse stringResponse) {
                                swipeRefreshLayout.setRefreshing(false);
                                if (stringResponse == null) {
                                    showToast(R.string.requesterror);
                                    return;
                                }
                                if (stringResponse.isSuccess()) {
                                    onOrderChanged();
                                    return;
                                }
                                showToast(stringResponse.Message);
                            }
                        });
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    protected void onOrderChanged() {
        initData(true);
    }

    public void serviceItem() {
        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", ApiConstants.AIBAO_SERVICE_TERMS_URL));
    }

    public void pay() {
        // Payment needs the loaded response for the price, so the button does nothing before the
        // first load.
        if (data != null && data.resData != null) {
            AibaoPayDialog.newInstance(getOrderId(), data.resData.SalePrice, 1)
                    .show(getSupportFragmentManager(), AibaoPayDialog.class.getSimpleName());
        }
    }

    public void refund() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.aibao_refund_info)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        if (loading()) return;
                        swipeRefreshLayout.setRefreshing(true);

                        AiBaoOrderRepo.refundOrder(getOrderId()).observe(AiBaoOrderDetailActivity.this, new Observer<StringResponse>() {
                            @Override public void onChanged(@Nullable StringResponse stringResponse) {
                                swipeRefreshLayout.setRefreshing(false);
                                if (stringResponse == null) {
                                    showToast(R.string.requesterror);
                                    return;
                                }
                                if (stringResponse.isSuccess()) {
                                    onOrderChanged();
                                    return;
                                }
                                showToast(stringResponse.Message);
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public void notifyOrderChanged(AiBaoResOrder data2) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("order_changed").putExtra("data", data2));
    }

    /**
     * Snapshot of the rendered screen, saved across recreation. The TYPE_ constants are not read
     * in this class.
     */
    public static class AiBaoOrderDetailData implements Serializable {
        public boolean removable;
        public List<? extends AiBaoOrderDetailItem> items;
        public List<ActionItem> actions;
        AiBaoResOrder resData;
        public static final int TYPE_TO_PAY = 1;
        public static final int TYPE_TO_VALID = 2;
        public static final int TYPE_CHECK_FAIL = 3;
        public static final int TYPE_CANCELED = 4;
        public static final int TYPE_REFUND = 5;

        public AiBaoOrderDetailData(AiBaoResOrder resData, boolean removable, List<? extends AiBaoOrderDetailItem> items, List<ActionItem> actions) {
            this.resData = resData;
            this.removable = removable;
            this.items = items;
            this.actions = actions;
        }
    }
}
