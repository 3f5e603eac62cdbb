package com.elvelin.framework.cashier.v2.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.BaseMvpFragment;
import com.elvelin.framework.cashier.v2.PayActivity3;
import com.elvelin.framework.cashier.v2.adapter.GoodsAdapter;
import com.elvelin.framework.cashier.v2.contract.OrderDetailContract;
import com.elvelin.framework.cashier.v2.response.OrderDetailResponse;
import com.elvelin.framework.cashier.v2.response.entity.GoodsEntity;
import com.elvelin.framework.cashier.v2.response.entity.OrderDetailEntity;
import com.elvelin.framework.cashier.v2.response.entity.PayDetailEntity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.dialog.ConfirmDialog;
import com.elvelin.framework.http.task.CommonTask;
import com.elvelin.framework.listener.OnConfirmListener;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.DecimalUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.MoneyFormatter;
import com.google.gson.JsonObject;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.ShopSession;

/**
 * Shows one sale order fetched by the "orderid" and "ordersource" arguments, with its goods,
 * amounts, payment breakdown and member info, and offers pay and cancel actions.
 */
public class OrderDetailFragment extends BaseMvpFragment implements OrderDetailContract.View {
    @BindView(R.id.actionbar_title)
    TextView actionbar_title;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.pay_time)
    TextView pay_time;
    @BindView(R.id.order_no)
    TextView order_no;
    @BindView(R.id.store_name)
    TextView store_name;
    @BindView(R.id.sales_name)
    TextView sales_name;
    @BindView(R.id.llyt_remark)
    LinearLayout llyt_remark;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.agiomoney_layout)
    LinearLayout agiomoney_layout;
    @BindView(R.id.agiomoney)
    TextView agiomoney;
    @BindView(R.id.amount_total)
    TextView amount_total;
    @BindView(R.id.amount_get)
    TextView amount_get;
    @BindView(R.id.pay_type)
    TextView pay_type;
    @BindView(R.id.combine_layout)
    LinearLayout combine_layout;
    @BindView(R.id.amount_pay)
    TextView amount_pay;
    @BindView(R.id.order_finish_layout)
    LinearLayout order_finish_layout;
    @BindView(R.id.member_score_layout)
    LinearLayout member_score_layout;
    @BindView(R.id.memberid)
    TextView memberid;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.pay_layout)
    LinearLayout pay_layout;
    @BindView(R.id.pay)
    TextView pay;

    private OrderDetailContract.Presenter presenter;

    /**
     * The args bundle must carry "orderid" and "ordersource" strings; onViewCreated reads both and
     * sends them as request parameters.
     */
    public static OrderDetailFragment newInstance(Bundle args) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (OrderDetailContract.Presenter) presenter;
    }

    @Override
    public OrderDetailContract.Presenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The support action bar is set and given a custom view before ButterKnife.bind, so
        // actionbar_title and actionbar_back exist when the binding looks them up.
        View view = inflater.inflate(R.layout.activity_cashier_v2_order_detail, container, false);
        // The toolbar id comes from the picture library's R class; it must match the id used in
        // the inflated layout or the toolbar lookup returns null.
        Toolbar toolbar = view.findViewById(com.luck.picture.lib.R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view_action_bar = getActivity().getLayoutInflater().inflate(R.layout.actionbar_view, null);
        view_action_bar.setBackgroundResource(R.drawable.dot_line_bottom);//修改toolbar的background
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setCustomView(view_action_bar, params);//设置actionBar
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        orderId = getArguments().getString("orderid");
        orderSource = getArguments().getString("ordersource");
        goodsAdapter = new GoodsAdapter(getActivity());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(goodsAdapter);
        // Each call appends the response's detail lines to the adapter without clearing it, so the
        // details are meant to load once per view.
        loadOrderDetail(orderId);
    }

    /**
     * Both shop and sale-shop sessions must be set before any request; if either is missing a
     * toast is shown and nothing is loaded.
     */
    private void loadOrderDetail(String orderId) {
        if (ShopSession.getShop().getValue() == null) {
            showToast(R.string.cashier_v2_scansn_tip1);
            return;
        }
        if (ShopSession.getSaleShop().getValue() == null) {
            showToast(R.string.cashier_v2_scansn_tip6);
            return;
        }
        showProgressDialog(R.string.loading);
        JsonObject params = new JsonObject();
        params.addProperty("RetailAction", "get_saleorderdetail");
        params.addProperty("shopkeeperid", ShopSession.getShop().getValue().shopkeeperid);
        params.addProperty("ordersource", orderSource);
        params.addProperty("seller", ShopSession.getSaleShop().getValue().id);
        params.addProperty("orderid", orderId);
        String json = params.toString();
        new AsyncHttpUtils().request2(json, "RetailMainService", ApiConstants.url, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int statusCode, String responseString, Throwable error) {
                // Any exception from parsing or binding is only printed, so a bad response leaves
                // the screen partly filled and the progress dialog may stay open.
                try {
                    handleResponse(responseString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void handleResponse(String responseString) throws Exception {
                // The dialog is hidden first, so it closes even when the response fails or its
                // handling throws.
                hideProgressDialog();
                OrderDetailResponse response = JsonUtils.fromJson(responseString, OrderDetailResponse.class);
                if (response != null && !TextUtils.isEmpty(response.Code) && response.isSuccess()) {
                    // The whole order is kept on the pay button so pay() can read the order id
                    // later without another request.
                    pay.setTag(response.Data);
                    // The pay row shows only for state "9" or the literal pending-payment text;
                    // every other state hides it.
                    pay_layout.setVisibility("9".equals(response.Data.state) || "待支付".equals(response.Data.state) ? View.VISIBLE : View.GONE);
                    goodsAdapter.getEntities().addAll(response.Data.detail);
                    goodsAdapter.notifyDataSetChanged();
                    amount.setText(String.format(getString(R.string.money_param), MoneyFormatter.format(response.Data.acceptmoney)));
                    if (!TextUtils.isEmpty(response.Data.saledate)) {
                        // Takes the digits between the first "(" and the last ")", e.g.
                        // "/Date(1500000000000)/" gives "1500000000000", which is parsed as epoch
                        // milliseconds; a value without brackets or with non-numeric content fails
                        // and leaves the time unset.
                        try {
                            String saledate = response.Data.saledate.substring(response.Data.saledate.indexOf("(") + 1, response.Data.saledate.lastIndexOf(")"));
                            pay_time.setText(DateUtils.format("HH:mm:ss", Long.parseLong(saledate)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        pay_time.setText("");
                    }
                    order_no.setText(response.Data.orderid);
                    store_name.setText(response.Data.shopkeepername);
                    sales_name.setText(response.Data.sellername);
                    llyt_remark.setVisibility(TextUtils.isEmpty(response.Data.remark) ? View.GONE : View.VISIBLE);
                    remark.setText(response.Data.remark);
                    // The item count sums each line's count, so two lines of 2 and 3 show 5, not
                    // the number of lines.
                    int itemCount = 0;
                    for (GoodsEntity entity : response.Data.detail) {
                        itemCount += entity.count;
                    }
                    count.setText(String.valueOf(itemCount));
                    // A discount of zero or less hides the row, but its text is still filled in.
                    agiomoney_layout.setVisibility(response.Data.agiomoney > 0 ? View.VISIBLE : View.GONE);
                    agiomoney.setText(String.format(getString(R.string.money_param2), MoneyFormatter.format(response.Data.agiomoney)));
                    amount_total.setText(String.format(getString(R.string.money_param), MoneyFormatter.format(response.Data.summoney)));
                    amount_get.setText(String.format(getString(R.string.money_param), MoneyFormatter.format(response.Data.acceptmoney)));
                    // No payment lines leaves the generic title; one line uses its pay name for
                    // both the type and the title; two or more show the combined-payment label.
                    if (response.Data.paydetail == null || response.Data.paydetail.size() == 0) {
                        actionbar_title.setText("订单详情");
                    } else {
                        if (response.Data.paydetail.size() == 1) {
                            pay_type.setText(response.Data.paydetail.get(0).payname);
                            actionbar_title.setText(response.Data.paydetail.get(0).payname);
                        } else {
                            pay_type.setText("组合收款");
                            actionbar_title.setText("组合收款");
                        }
                    }
                    // The combined paid total is only summed for two or more payment lines;
                    // otherwise amount_pay shows zero.
                    Double aDouble = 0d;
                    if (response.Data.paydetail != null && response.Data.paydetail.size() > 1) {
                        for (PayDetailEntity item : response.Data.paydetail) {
                            // Rows are appended to combine_layout without removing earlier ones,
                            // so a second successful load would list each payment twice.
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_cashier_v2_order_detail_item, null);
                            TextView payname = view.findViewById(R.id.payname);
                            payname.setText(item.payname);
                            // Adding through DecimalUtils avoids binary rounding drift, e.g. 0.1 +
                            // 0.2 stays 0.3 before formatting.
                            aDouble = DecimalUtils.add(aDouble, item.paymoney).doubleValue();
                            TextView money = view.findViewById(R.id.paymoney);
                            money.setText(String.format(getString(R.string.money_param), MoneyFormatter.format(item.paymoney)));
                            combine_layout.addView(view);
                        }
                    }
                    amount_pay.setText(String.format(getString(R.string.money_param), MoneyFormatter.format(aDouble)));
                    // The member row shows only when a card number exists.
                    member_score_layout.setVisibility(TextUtils.isEmpty(response.Data.cardno) ? View.GONE : View.VISIBLE);
                    memberid.setText(response.Data.cardno);
                    score.setText(response.Data.score);
                } else {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);
                    }
                }
            }
        });
    }

    GoodsAdapter goodsAdapter;
    String orderId;
    String orderSource;

    @OnClick(R.id.actionbar_back)
    void actionbar_back() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.pay)
    void pay() {
        // The tag is set only after a successful load, so tapping pay earlier does nothing.
        if (pay.getTag() != null && pay.getTag() instanceof OrderDetailEntity) {
            OrderDetailEntity entity = (OrderDetailEntity) pay.getTag();
            PayActivity3.pay(getActivity(), entity.orderid);
        }
    }

    @OnClick(R.id.cancel)
    void cancel() {
        // Cancelling needs confirmation; after the cancel task finishes the screen goes back.
        ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.cashier_cancel_dialog_title), getString(R.string.cashier_cancel_dialog_msg),
                getString(R.string.confirm), getString(R.string.cancel));
        dialog.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                CommonTask task = new CommonTask(getActivity());
                task.cancelSaleOrder(orderId, new CommonTask.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        getActivity().onBackPressed();
                    }
                });
            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), ConfirmDialog.class.getName());
    }
}
