package com.elvelin.framework.co_user.order.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.co_user.order.OrderStatusHelper;
import com.elvelin.framework.co_user.order.confirm_reception.ConfirmReceptionDialog;
import com.elvelin.framework.co_user.order.order_confirm.OrderConfirmAdapter;
import com.elvelin.framework.co_user.order.upload_payment_info.UploadPaymentInfoActivity;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.order.detail.mall_order.OrderDetailInfo;
import com.elvelin.framework.order.detail.mall_order.OrderDetailInfoAdapter;
import com.elvelin.framework.util.DensityUtils;
import com.elvelin.framework.util.NumberUtils;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.ToastUtils;
import com.selberix.asdsellerapk.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends SuperActivity {

    public static void startWith(Activity activity, String orderNo, int requestCode) {
        activity.startActivityForResult(new Intent(activity, OrderDetailActivity.class)
                .putExtra("orderNo", orderNo), requestCode);
    }

    @BindView(R.id.state)
    TextView state;

    @BindView(R.id.img)
    ImageView stateImg;

    @BindView(R.id.prompt)
    TextView prompt;

    @BindView(R.id.address_layout)
    View address_layout;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.address)
    TextView address;

    @BindView(butterknife.R.id.info)
    RecyclerView info;

    @BindView(R.id.products)
    RecyclerView products;

    @BindView(R.id.amount)
    TextView amount;

    @BindView(R.id.count)
    TextView count;

    @BindView(R.id.action_layout)
    View action_layout;

    @BindView(R.id.action)
    TextView action;

    @BindView(androidx.legacy.v4.R.id.action0)
    TextView action0;

    @BindView(R.id.action1)
    TextView action1;

    @BindView(R.id.pay_info)
    View pay_info;

    @BindView(R.id.pictures)
    RecyclerView pictures;

    @BindView(com.yalantis.ucrop.R.id.content)
    TextView content;

    OrderDetailViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // Computed before initView() because that method reads pxOf10dp for the address corner
        // radii, the picture padding and the grid spacing; moving this line after it would leave
        // all three at 0.
        pxOf10dp = DensityUtils.dpToPx(action.getContext(), 10.0f);

        initView();
        viewModel = ViewModelProviders.of(this).get(OrderDetailViewModel.class);

        // Loading starts before the observer below is attached; the LiveData holds the latest
        // value, so a result that arrives first is still delivered when observation begins.
        viewModel.loadOrder(getIntent().getStringExtra("orderNo"));
        viewModel.getOrderDetail().observe(this, new Observer<OrderDetail>() {
            @Override
            public void onChanged(@Nullable OrderDetail orderDetail) {
                showDetail(orderDetail);
            }

            // Returns on null, so a null detail leaves the previous screen contents in place
            // rather than clearing them.
            private void showDetail(@Nullable OrderDetail orderDetail) {
                if (orderDetail == null) return;
                updateStateView(orderDetail);
                updateAddressView(orderDetail);
                infoAdapter.setInfoList(getOrderDetailInfoList(orderDetail));
                productsAdapter.setBrandProducts(orderDetail == null ? null : orderDetail.brandProducts);
                String count = orderDetail == null ? "0" : orderDetail.allGoodsCount;
                // The amount shown is orderAmount, taken as a BigDecimal and formatted with a
                // leading yuan sign.
                BigDecimal goodsAmount = orderDetail == null ? BigDecimal.ZERO : NumberUtils.toBigDecimal(orderDetail.orderAmount);
                OrderDetailActivity.this.count.setText(count);
                amount.setText("￥" + NumberUtils.format(orderDetail == null ? BigDecimal.ZERO : goodsAmount));
                updatePayInfoView(orderDetail);
                updateActionView(orderDetail);
            }
        });

        viewModel.getMessageEvent().observe(this, new Observer<MessageEvent>() {
            @Override
            public void onChanged(@Nullable MessageEvent messageEvent) {
                handleMessage(messageEvent);
            }

            private void handleMessage(@Nullable MessageEvent messageEvent) {
                // 2 marks a toast message
                if (messageEvent != null && messageEvent.what == 2) {
                    if (messageEvent.obj instanceof Integer) {
                        ToastUtils.show(((Integer) messageEvent.obj).intValue());
                    } else if (messageEvent.obj instanceof String) {
                        ToastUtils.show(((String) messageEvent.obj));
                    }
                }

            }
        });

    }

    private void updatePayInfoView(OrderDetail orderDetail) {
        if (orderDetail == null) {
            pay_info.setVisibility(View.GONE);
            return;
        }
        if (orderDetail.paymentInfo == null) {
            pay_info.setVisibility(View.GONE);
            return;
        }
        // Shown when there is at least one picture or non-empty text; the adapter and text are
        // still updated while the block is hidden.
        pay_info.setVisibility(orderDetail.paymentInfo.pics != null && orderDetail.paymentInfo.pics.size() > 0 || !StringUtils.isEmpty(orderDetail.paymentInfo.text) ? View.VISIBLE : View.GONE);
        picAdapter.setPics(orderDetail.paymentInfo.pics);
        content.setText(orderDetail.paymentInfo.text);
    }

    /**
     * Maps the order state code to a status icon and prompt; an unlisted code gets icon 0 and a
     * null prompt, which clears both views.
     */
    private void updateStateView(OrderDetail orderDetail) {
        String orderState = orderDetail == null ? null : orderDetail.state;
        state.setText(OrderStatusHelper.getStatusText(orderState));
        String promot = null;
        int icon = 0;
        if ("100".equals(orderState)) {
            promot = "订单已提交成功，等待受理，请及时上传付款凭证";
            icon = R.drawable.daichuli;
        } else if ("0".equals(orderState)) {
            icon = R.drawable.daifukuan2;
            promot = "订单已受理，请及时上传付款凭证";
        } else if ("103".equals(orderState)) {
            promot = "付款图片上传成功，等待确认";
            icon = R.drawable.daichuli;
        } else if ("102".equals(orderState)) {
            icon = R.drawable.daifahuo;
            promot = "付款确认成功，商品将于24小时内打包发出，请耐心等待";
        } else if ("101".equals(orderState)) {
            icon = R.drawable.daishouhuo2;
            // Builds the prompt by string concatenation, so a null logistics company or number
            // shows as the text "null".
            promot = "您的商品由" + orderDetail.logisticsCompany + "负责配送\n物流单号" + orderDetail.logisticsNo;
        } else if ("3".equals(orderState)) {
            icon = R.drawable.yiwancheng;
            promot = "本次订单已签收完成，感谢支持，期待与您的下次合作";
        } else if ("11".equals(orderState)) {
            icon = R.drawable.yiquxiao2;
            promot = "很遗憾订单已取消，下单过程中存在问题可与我们沟通反馈";
        }

        stateImg.setImageResource(icon);
        prompt.setText(promot);
    }

    /**
     * The name line joins the receiver name and phone with four spaces between them.
     */
    private void updateAddressView(OrderDetail orderDetail) {
        name.setText(orderDetail == null ? null : StringUtils.builder()
                .name(orderDetail.acceptName)
                .phone(orderDetail.telphone, "    ")
                .build());
        address.setText(orderDetail == null ? null : orderDetail.address);
    }

    /**
     * Returns null for a null detail. For any order, the number, creation time and submit time
     * always come first; the accept-complete time is added for states 0, 103, 102, 101 and 3, the
     * cancel time only for 11, and the receiving time only for 3.
     */
    public List<OrderDetailInfo> getOrderDetailInfoList(OrderDetail orderDetail) {
        List<OrderDetailInfo> ret;
        if (orderDetail != null) {

            String orderState = orderDetail.state;
            ret = new ArrayList<>();
            ret.add(new OrderDetailInfo("订单编号", orderDetail.orderId, true));
            ret.add(new OrderDetailInfo("下单时间", orderDetail.createTime));
            ret.add(new OrderDetailInfo("提交受理", orderDetail.submitAcceptTime));
            if ("0".equals(orderState)
                    || "103".equals(orderState)
                    || "102".equals(orderState)
                    || "101".equals(orderState)
                    || "3".equals(orderState)) {
                ret.add(new OrderDetailInfo("受理完成", orderDetail.completeAcceptTime));
            }

            if ("11".equals(orderState)) {
                ret.add(new OrderDetailInfo("取消时间", orderDetail.cancelTime));
            }

            if ("3".equals(orderState)) {
                ret.add(new OrderDetailInfo("收货完成", orderDetail.receivingTime));
            }
        } else {
            ret = null;
        }

        return ret;
    }

    @OnClick(R.id.close)
    public void close() {
        finish();
    }

    /**
     * Every branch sets the visibility of all four action views, because the same views are reused
     * each time the detail changes; leaving one out would keep the button or listener from the
     * previous state. Orders that come from a PC source never get actions.
     */
    protected void updateActionView(OrderDetail orderDetail) {
        if (orderDetail == null || orderDetail.isPcSource()) {
            action_layout.setVisibility(View.GONE);
            action.setVisibility(View.GONE);
            action0.setVisibility(View.GONE);
            action1.setVisibility(View.GONE);
            return;
        }
        String orderState = orderDetail.state;
        // States 100 and 0 share the same actions: upload the payment proof or cancel the order.
        if ("100".equals(orderState)) {
            action_layout.setVisibility(View.VISIBLE);
            action.setVisibility(View.VISIBLE);
            action.setText("上传付款凭证");
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUploadPaymentInfo();
                }
            });
            action0.setVisibility(View.GONE);
            action1.setVisibility(View.VISIBLE);
            action1.setText("取消订单");
            action1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancle();
                }
            });
        } else if ("0".equals(orderState)) {
            action_layout.setVisibility(View.VISIBLE);
            action.setVisibility(View.VISIBLE);
            action.setText("上传付款凭证");
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUploadPaymentInfo();
                }
            });
            action0.setVisibility(View.GONE);
            action1.setVisibility(View.VISIBLE);
            action1.setText("取消订单");
            action1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancle();
                }
            });
        } else if ("103".equals(orderState)) {
            action_layout.setVisibility(View.GONE);
            action.setVisibility(View.GONE);
            action0.setVisibility(View.GONE);
            action1.setVisibility(View.GONE);
        } else if ("102".equals(orderState)) {
            action_layout.setVisibility(View.GONE);
            action.setVisibility(View.GONE);
            action0.setVisibility(View.GONE);
            action1.setVisibility(View.GONE);
        } else if ("101".equals(orderState)) {
            // The second button only shows a toast; it does not open any logistics screen.
            action_layout.setVisibility(View.VISIBLE);
            action.setVisibility(View.VISIBLE);
            action.setText("确认收货");
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConfirmReception(orderDetail);
                }
            });
            action0.setVisibility(View.GONE);
            action1.setVisibility(View.VISIBLE);
            action1.setText("查看物流信息");
            action1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show("目前不支持该功能");
                }
            });

        } else if ("3".equals(orderState)) {
            action_layout.setVisibility(View.VISIBLE);
            action.setVisibility(View.VISIBLE);
            action.setText("再次购买");
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBuyAgain();
                }
            });
            action0.setVisibility(View.VISIBLE);
            action0.setText("删除");
            action0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRemove();
                }
            });
            action1.setVisibility(View.GONE);
        } else if ("11".equals(orderState)) {
            action_layout.setVisibility(View.VISIBLE);
            action.setVisibility(View.VISIBLE);
            action.setText("再次购买");
            // This listener does nothing, unlike the same button in state 3, which calls
            // onBuyAgain().
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            action0.setVisibility(View.VISIBLE);
            action0.setText("删除");
            action0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRemove();
                }
            });
            action1.setVisibility(View.GONE);
        } else {
            action_layout.setVisibility(View.GONE);
            action.setVisibility(View.GONE);
            action0.setVisibility(View.GONE);
            action1.setVisibility(View.GONE);
        }
    }

    private void onBuyAgain() {
        viewModel.buyAgain();
    }

    /**
     * Each action handler first checks the view model's current error message; if one is set, it
     * shows that message and stops.
     */
    protected void onConfirmReception(OrderDetail orderDetail) {
        String errorMessage = viewModel.getErrorMessage().getValue();
        if (!StringUtils.isEmpty(errorMessage)) {
            ToastUtils.show(errorMessage);
            return;
        }
        ConfirmReceptionDialog.newInstance(orderDetail.orderId, orderDetail.telphone)
                .show(getSupportFragmentManager(), ConfirmReceptionDialog.class.getSimpleName());
    }

    /**
     * The request code passed to UploadPaymentInfoActivity; results arriving with this code come
     * from the upload screen.
     */
    public static final int REQ_CODE_UPLOAD_PAYMENT_INFO = 1;

    protected void onUploadPaymentInfo() {
        String errorMessage = viewModel.getErrorMessage().getValue();
        if (!StringUtils.isEmpty(errorMessage)) {
            ToastUtils.show(errorMessage);
            return;
        }
        // Passes the view model's order number rather than the intent extra.
        UploadPaymentInfoActivity.startWith(this, viewModel.getOrderNo().getValue(), REQ_CODE_UPLOAD_PAYMENT_INFO);
    }

    protected void onCancle() {
        String errorMessage = viewModel.getErrorMessage().getValue();
        if (!StringUtils.isEmpty(errorMessage)) {
            ToastUtils.show(errorMessage);
            return;
        }

        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要取消该订单？")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        viewModel.cancelOrder();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void onRemove() {
        String errorMessage = viewModel.getErrorMessage().getValue();
        if (!StringUtils.isEmpty(errorMessage)) {
            ToastUtils.show(errorMessage);
            return;
        }

        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要删除该订单？")
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        viewModel.deleteOrder();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    OrderDetailInfoAdapter infoAdapter;

    OrderConfirmAdapter productsAdapter;

    OrderDetailPicAdapter picAdapter;

    int pxOf10dp;

    /**
     * Draws a white background on the address block with only the bottom two corners rounded; the
     * radii array lists top-left, top-right, bottom-right and bottom-left pairs.
     */
    public void initView() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadii(new float[]{0, 0, 0, 0, pxOf10dp, pxOf10dp, pxOf10dp, pxOf10dp});
        address_layout.setBackground(background);

        infoAdapter = new OrderDetailInfoAdapter();
        info.setFocusable(false);
        info.setLayoutManager(new LinearLayoutManager(this));
        info.setAdapter(infoAdapter);

        productsAdapter = new OrderConfirmAdapter(null);
        products.setFocusable(false);
        products.setLayoutManager(new LinearLayoutManager(this));
        products.setAdapter(productsAdapter);

        picAdapter = new OrderDetailPicAdapter(this);
        pictures.setFocusable(false);
        // Set up as a grid of PIC_COUNT_PER_ROW columns; the end padding balances the start offset
        // that each cell adds.
        pictures.setLayoutManager(new GridLayoutManager(this, PIC_COUNT_PER_ROW));
        pictures.setPaddingRelative(0, 0, pxOf10dp, 0);
        pictures.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each cell gets 10dp on its start side. With 3 per row, positions 0, 1 and 2 have
                // no top gap and position 3 onward gets 10dp above.
                int position = parent.getChildAdapterPosition(view);
                int countPerRow = PIC_COUNT_PER_ROW;
                boolean firstRow = position < countPerRow;
                // every row but the first gets top spacing
                outRect.set(pxOf10dp, firstRow ? 0 : pxOf10dp, 0, 0);
            }
        });
        pictures.setAdapter(picAdapter);

        GradientDrawable action1bg = new GradientDrawable();
        action1bg.setColor(0xFFFFD04B);
        action1bg.setStroke(DensityUtils.dpToPx(action.getContext(), 0.5f), 0xFFFFD04B);
        // A corner radius of half the layout height gives a pill shape; this depends on the layout
        // giving the button a fixed height in pixels rather than a constant such as wrap_content.
        action1bg.setCornerRadius(action.getLayoutParams().height / 2);
        action.setBackground(action1bg);

        GradientDrawable action0bg = new GradientDrawable();
        action0bg.setStroke(DensityUtils.dpToPx(action0.getContext(), 0.5f), 0xFF888E99);
        action0bg.setCornerRadius(action0.getLayoutParams().height / 2);
        action0.setBackground(action0bg);

        GradientDrawable action1Bg = new GradientDrawable();
        action1Bg.setStroke(DensityUtils.dpToPx(action1.getContext(), 0.5f), 0xFF888E99);
        action1Bg.setCornerRadius(action1.getLayoutParams().height / 2);
        action1.setBackground(action1Bg);
    }

    /**
     * An instance field, so the column count is available to initView() when it runs from
     * onCreate().
     */
    public final int PIC_COUNT_PER_ROW = 3;
}
