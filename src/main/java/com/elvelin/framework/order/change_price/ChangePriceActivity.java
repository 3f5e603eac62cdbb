package com.elvelin.framework.order.change_price;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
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
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.order.entity.MallOrderDetailResponse;
import com.elvelin.framework.order.entity.MallOrderListResponse;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.ToastUtils;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Lets the seller change item prices on one order, then confirm. The activity listens to both
 * dialogs through onAttach casting, so it must keep implementing both interfaces.
 */
public class ChangePriceActivity extends SuperActivity implements ChangePriceConfirmDialog.OnDoConfirmListener, ChangePriceDialog.OnUpdateChangedPriceListener {

    @BindColor(R.color.yellow_custom6)
    int activeColor;
    @BindColor(R.color.gray_custom15)
    int inactiveColor;

    @BindView(R.id.progress)
    View progress;
    @BindView(com.yalantis.ucrop.R.id.scrollView)
    View scrollView;

    @BindView(R.id.order_no)
    TextView order_no;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.products)
    RecyclerView products;
    @BindView(R.id.confirm)
    TextView confirm;

    ChangePriceViewModel viewModel;
    ChangePriceGoodsAdapter adapter;

    /**
     * An order number makes the view model fetch the order; it takes precedence over a passed
     * order object.
     */
    public static void start(Context context,String orderNo){
        context.startActivity(new Intent(context, ChangePriceActivity.class).putExtra("orderNO",orderNo));
    }

    /**
     * The order travels as a Serializable extra, so its class must stay Serializable.
     */
    public static void start(Context context, MallOrderDetailResponse.ResDetailOrder order) {
        context.startActivity(new Intent(context, ChangePriceActivity.class).putExtra("order", order));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_change_price);

        // Binding must come before initView, which uses the bound RecyclerView.
        ButterKnife.bind(this);
        initView();
        viewModel= ViewModelProviders.of(this).get(ChangePriceViewModel.class);

        String orderNo=getIntent().getStringExtra("orderNO");
        if(StringUtils.isNotEmpty(orderNo)){
            viewModel.loadOrderByNo(orderNo);
        }else {
            // Reached when the "orderNO" extra is empty or absent; the cast yields null if no
            // "order" extra was put.
            MallOrderDetailResponse.ResDetailOrder order= (MallOrderDetailResponse.ResDetailOrder) getIntent().getSerializableExtra("order");
            viewModel.loadOrder(order);
        }

        // Raw Observer types, so each handler casts the emitted value; emitting another type
        // throws ClassCastException.
        viewModel.getOrderLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleOrder((MallOrderDetailResponse.ResDetailOrder) o);
            }

            private void handleOrder(@Nullable MallOrderDetailResponse.ResDetailOrder o) {
                // The content and confirm button stay as laid out until a non-null order arrives.
                if (o == null) {
                    return;
                }
                scrollView.setVisibility(View.VISIBLE);
                confirm.setVisibility(View.VISIBLE);
                updateOrderView(o);
            }

        });

        viewModel.getGoodsLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleGoods((List<MallOrderListResponse.ResOrderProductWithChangedPrice>)o);
            }

            private void handleGoods(List<MallOrderListResponse.ResOrderProductWithChangedPrice> items) {
                adapter.setGoodsList(items);
            }
        });

        viewModel.getLoadingLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleLoading((Boolean) o);
            }

            private void handleLoading(@Nullable Boolean isLoading) {
               // A null loading value counts as not loading.
               boolean loading= isLoading!=null&&isLoading;
                progress.setVisibility(loading?View.VISIBLE:View.GONE);

                // SRC replaces the button background color outright, graying it while loading. The
                // button stays clickable either way.
                confirm.getBackground().setColorFilter(loading? inactiveColor: activeColor, PorterDuff.Mode.SRC);
            }
        });

        viewModel.getMessageLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleEvent((MessageEvent) o);
            }

            // type 2 shows a tip, type 5 closes the page
            private void handleEvent(@Nullable MessageEvent event) {
                if(event==null){
                    return;
                }
                // Type 2 data may be a string resource id or literal text; any other data type
                // shows nothing. Other event types are ignored.
                if (event.type == 2) {
                    if (event.data instanceof Integer) {
                        ToastUtils.showToast((int) event.data);
                    } else if (event.data instanceof String) {
                        ToastUtils.showToast((String) event.data);
                    }
                }else if(event.type == 5){
                    finish();
                }

            }
        });


    }

    public void initView() {
        adapter = new ChangePriceGoodsAdapter(this, new ChangePriceGoodsAdapter.OnChangePriceListener() {
            @Override
            public void onChangePrice(MallOrderListResponse.ResOrderProductWithChangedPrice item) {

                ChangePriceDialog dialog = ChangePriceDialog.newInstance(item);
                dialog.show(getSupportFragmentManager(), ChangePriceDialog.class.getName());

            }
        });

        // Unfocusable list so it does not take focus from the surrounding scroll view.
        products.setFocusable(false);
        products.setLayoutManager(new LinearLayoutManager(this));
        products.setAdapter(adapter);

    }

    private void updateOrderView(MallOrderDetailResponse.ResDetailOrder o) {
        order_no.setText("订单编号：" + o.order_no);
        remark.setText("备注：" + StringUtils.defaultIfEmpty(o.note, "无"));

    }

    @Override
    public void onUpdateChangedPrice(MallOrderListResponse.ResOrderProductWithChangedPrice item, double price) {
        viewModel.updatePrice(item,price);
    }

    @OnClick(R.id.close)
    public void close() {
        finish();
    }

    @OnClick(R.id.confirm)
    public void confirm() {

        ChangePriceConfirmDialog dialog = new ChangePriceConfirmDialog();
        dialog.show(getSupportFragmentManager(), ChangePriceConfirmDialog.class.getName());

    }

    @Override
    public void onDoConfirm() {

        // Reached only from the confirm dialog, never directly from the button.
        viewModel.confirmChange();

    }

}
