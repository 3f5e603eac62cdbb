package com.elvelin.framework.order.detail.delivery_goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.cashier.v2.ScanCodeActivity;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.order.entity.ExpressCompaniesResponse;
import com.elvelin.framework.order.entity.MallOrderDetailResponse;
import com.elvelin.framework.order.entity.MallOrderListResponse;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.ToastUtils;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Screen for shipping an order: choose express, pick-up or store delivery, scan IMEIs for each
 * product and codes for the delivery, then submit.
 */
public class DeliveryGoodsActivity extends SuperActivity {
    @BindView(R.id.topBar)
    View topBar;
    @BindView(R.id.progress)
    View progress;
    @BindView(com.yalantis.ucrop.R.id.scrollView)
    View scrollView;
    @BindView(R.id.layout)
    View layout;
    @BindView(R.id.img)
    ImageView stateImg;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.prompt)
    TextView prompt;
    @BindView(R.id.address_layout)
    View address_layout;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.remark_layout)
    View remark_layout;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.products)
    RecyclerView products;
    @BindView(R.id.express)
    TextView express;
    @BindView(R.id.pick_up)
    TextView pick_up;
    @BindView(R.id.store)
    TextView store;
    @BindView(R.id.express_layout)
    View express_layout;
    @BindView(R.id.companyName)
    TextView companyName;
    @BindView(R.id.number)
    TextView express_number;
    @BindView(R.id.pick_up_layout)
    View pick_up_layout;
    @BindView(R.id.pick_up_number)
    TextView pick_up_number;
    @BindView(R.id.remark2)
    TextView remark2;
    @BindView(R.id.delivery)
    TextView delivery;

    @BindColor(R.color.yellow_custom6)
    int activeColor;
    @BindColor(R.color.gray_custom15)
    int inactiveColor;
    @BindColor(R.color.black_custom7)
    int activeColor2;
    @BindColor(R.color.gray_custom14)
    int inactiveColor2;

    DeliveryGoodsViewModel viewModel;

    /**
     * Passes the whole order; onCreate uses it only when no order number extra is present.
     */
    public static void start(Context context, MallOrderDetailResponse.ResDetailOrder order) {
        Intent intent = new Intent(context, DeliveryGoodsActivity.class);
        intent.putExtra("order", order);

        context.startActivity(intent);
    }

    /**
     * Passes only the order number; onCreate prefers this and lets the view model load the order.
     */
    public static void start(Context context, String orderNo) {
        Intent intent = new Intent(context, DeliveryGoodsActivity.class);
        intent.putExtra("orderNO", orderNo);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_delivery2);

        ButterKnife.bind(this);
        // initView runs before the view model is obtained, and it only touches bound views and
        // creates the adapter.
        initView();

        viewModel = ViewModelProviders.of(this).get(DeliveryGoodsViewModel.class);

        String orderNo = getIntent().getStringExtra("orderNO");
        // A non-empty order number wins over a serialized order; if neither extra is set, setOrder
        // receives null.
        if (StringUtils.isNotEmpty(orderNo)) {
            viewModel.loadByOrderNo(orderNo);
        } else {
            viewModel.setOrder((MallOrderDetailResponse.ResDetailOrder) getIntent().getSerializableExtra("order"));
        }

        viewModel.getOrderLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                showOrder((MallOrderDetailResponse.ResDetailOrder) o);
            }

            public void showOrder(@Nullable MallOrderDetailResponse.ResDetailOrder order) {
                // Null orders are ignored, so the content and submit button stay as the layout
                // left them until a real order arrives.
                if (order == null) return;

                scrollView.setVisibility(View.VISIBLE);
                delivery.setVisibility(View.VISIBLE);

                updateStateView(order);
                updateAddressAndRemarkView(order);
            }
        });

        viewModel.getProductsLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                showProducts((List<MallOrderListResponse.ResOrderProductWithImei>) o);
            }

            public void showProducts(List<MallOrderListResponse.ResOrderProductWithImei> products) {
                adapter.setProducts(products);
            }
        });

        viewModel.getProgressLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                showProgress((Boolean) o);
            }

            public void showProgress(@Nullable Boolean show) {
                // A null progress value is treated as not loading.
                progress.setVisibility(show != null && show ? View.VISIBLE : View.GONE);
                // The submit button is tinted with the inactive color while loading and the active
                // color otherwise; SRC replaces the background's color outright.
                delivery.getBackground().setColorFilter(show != null && show ? inactiveColor : activeColor, PorterDuff.Mode.SRC);
            }
        });

        viewModel.getDeliveryTypeLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                showDeliveryType((Byte) o);
            }

            public void showDeliveryType(Byte type) {
                if (type != null) {
                    updateDeliveryView(type);
                }
            }
        });

        viewModel.getExpressCompaniesLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                showCompanies((List<ExpressCompaniesResponse.Data>) o);
            }

            public void showCompanies(List<ExpressCompaniesResponse.Data> companies) {
                ExpressCompaniesResponse.Data selectedCompany = viewModel.getSelectedCompany();
                // The list itself is not shown; only the view model's selected company name is,
                // and null clears the text.
                companyName.setText(selectedCompany != null ? selectedCompany.freight_name : null);
            }
        });

        viewModel.getMessageLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                showMessage((MessageEvent) o);
            }

            public void showMessage(@Nullable MessageEvent message) {
                if (message != null) {
                    // type 2 shows a toast, type 5 closes the page
                    if (message.type == 2) {
                        if (message.data instanceof Integer) {
                            ToastUtils.show((Integer) message.data);
                        } else if (message.data instanceof String) {
                            ToastUtils.show((String) message.data);
                        }
                    } else if (message.type == 5) {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Highlights the chosen one of three adjacent tabs and shows the input block that belongs to
     * it.
     */
    protected void updateDeliveryView(byte deliveryType) {
        express.setTextColor(deliveryType == DeliveryGoodsViewModel.DELIVERY_TYPE_EXPRESS ? activeColor2 : inactiveColor2);
        pick_up.setTextColor(deliveryType == DeliveryGoodsViewModel.DELIVERY_TYPE_PICKUP ? activeColor2 : inactiveColor2);
        store.setTextColor(deliveryType == DeliveryGoodsViewModel.DELIVERY_TYPE_STORE_DELIVERY ? activeColor2 : inactiveColor2);

        GradientDrawable selectedDrawable = new GradientDrawable();
        selectedDrawable.setColor(activeColor);
        // Radius is half the parent's height, giving pill-shaped ends; this needs an explicit
        // layout height, since a wrap or match height is a negative constant.
        int radius = ((ViewGroup) express.getParent()).getLayoutParams().height / 2;

        if (deliveryType == DeliveryGoodsViewModel.DELIVERY_TYPE_EXPRESS) {
            // Express is the left tab: only its left corners are rounded (top-left and bottom-left
            // pairs).
            selectedDrawable.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});

            express.setBackground(selectedDrawable);
            pick_up.setBackground(null);
            store.setBackground(null);

        } else if (deliveryType == DeliveryGoodsViewModel.DELIVERY_TYPE_PICKUP) {
            express.setBackground(null);
            // Pick-up sits in the middle, so its drawable keeps square corners.
            pick_up.setBackground(selectedDrawable);
            store.setBackground(null);

        } else if (deliveryType == DeliveryGoodsViewModel.DELIVERY_TYPE_STORE_DELIVERY) {
            // Store delivery is the right tab: only its right corners are rounded.
            selectedDrawable.setCornerRadii(new float[]{0, 0, radius, radius, radius, radius, 0, 0});

            express.setBackground(null);
            pick_up.setBackground(null);
            store.setBackground(selectedDrawable);
        }

        express_layout.setVisibility(deliveryType == DeliveryGoodsViewModel.DELIVERY_TYPE_EXPRESS ? View.VISIBLE : View.GONE);
        // Store delivery shows neither the express nor the pick-up input block.
        pick_up_layout.setVisibility(deliveryType == DeliveryGoodsViewModel.DELIVERY_TYPE_PICKUP ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新订单状态
     */
    private void updateStateView(MallOrderDetailResponse.ResDetailOrder order){
        state.setText("订单编号");
        stateImg.setImageResource(R.drawable.daifukuan2);
        prompt.setText(order.order_no);
    }

    /**
     * 更新收货地址和买家留言
     */
    private void updateAddressAndRemarkView(MallOrderDetailResponse.ResDetailOrder order){
        // Pick-up orders hide the shipping address entirely.
        if (order.isPickUp()){
            address_layout.setVisibility(View.GONE);
        } else {
            address_layout.setVisibility(View.VISIBLE);
            name.setText(StringUtils.newBuilder().append(order.accept_name).appendWithSeparator(order.accept_mobile, "    ").build());
            address.setText(order.accept_address);
        }

        // The remark block is shown only when the order has a note.
        if (StringUtils.isEmpty(order.note)){
            remark_layout.setVisibility(View.GONE);
        } else {
            remark.setText("备注：" + order.note);
            remark_layout.setVisibility(View.VISIBLE);
        }
    }


    DeliveryGoodsAdapter adapter;
    // Request codes are shifted by OFFSET so the negative delivery info codes stay non-negative
    private int OFFSET = 2;
    public void initView(){
        topBar.setBackgroundColor(activeColor);
        layout.setBackgroundColor(activeColor);

        adapter = new DeliveryGoodsAdapter(DeliveryGoodsActivity.this, new DeliveryGoodsAdapter.OnGetImeiListner() {
            @Override
            public void onGetImei(int position, MallOrderListResponse.ResOrderProductWithImei product) {
                ScanCodeActivity.start(DeliveryGoodsActivity.this, getString(R.string.cashier_v2_scansn_input_hint), getString(R.string.cashier_v2_scansn_text), position + OFFSET);
            }
        });
        // Keeps the nested list from taking focus inside the scroll view.
        products.setFocusable(false);
        products.setLayoutManager(new LinearLayoutManager(this));
        products.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Undoes the offset: 0 and 1 become the delivery codes and anything higher is a
            // product row index.
            int position = requestCode - OFFSET;
            // Only the OK result is read, so a cancelled scan leaves the fields unchanged; the
            // scanned text is taken from the "data" extra.
            String imei = data.getStringExtra("data");
            if (position == DELIVERY_INFO_CODE_EXPRESS) {
                express_number.setText(imei);

            } else if (position == DELIVERY_INFO_CODE_PICK_UP) {
                pick_up_number.setText(imei);

            } else {
                viewModel.onScanResult(position, imei);
            }
        }
    }

    @OnClick(R.id.close)
    public void close() {
        finish();
    }

    @OnClick(R.id.company)
    public void company() {
        new CompanyChooseDialog().show(getSupportFragmentManager(), CompanyChooseDialog.class.getName());
    }

    /**
     * These must stay negative and at least -OFFSET so they never clash with product positions and
     * still give non-negative request codes.
     */
    public static final int DELIVERY_INFO_CODE_EXPRESS = -2, DELIVERY_INFO_CODE_PICK_UP = -1;

    @OnClick({R.id.code, R.id.code2})
    public void code(View view) {
        // R.id.code scans the express number and R.id.code2 scans the pick-up number.
        boolean express = view.getId() == R.id.code;
        ScanCodeActivity.start(DeliveryGoodsActivity.this,
                getString(express ? R.string.cashier_v2_scansn_input_hint4 : R.string.cashier_v2_scansn_input_hint3),
                getString(express ? R.string.cashier_v2_scansn_text4 : R.string.cashier_v2_scansn_text3),
                (express ? DELIVERY_INFO_CODE_EXPRESS : DELIVERY_INFO_CODE_PICK_UP) + OFFSET);
    }

    @OnClick(R.id.express)
    public void express() {
        viewModel.selectDeliveryType(DeliveryGoodsViewModel.DELIVERY_TYPE_EXPRESS);
    }

    @OnClick(R.id.pick_up)
    public void pickUp() {
        viewModel.selectDeliveryType(DeliveryGoodsViewModel.DELIVERY_TYPE_PICKUP);
    }

    @OnClick(R.id.store)
    public void store() {
        viewModel.selectDeliveryType(DeliveryGoodsViewModel.DELIVERY_TYPE_STORE_DELIVERY);
    }

    @OnClick(R.id.delivery)
    public void delivery() {
        // All three fields are passed whatever the chosen type; the view model decides which one
        // it uses.
        viewModel.submitDelivery(express_number.getText().toString(), pick_up_number.getText().toString(), remark2.getText().toString());
    }
}
