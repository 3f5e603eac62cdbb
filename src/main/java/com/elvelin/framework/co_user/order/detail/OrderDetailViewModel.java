/*
 * loadOrder must come first: it stores the order number every action reads and fills orderDetail
 * from the server's answer. cancelOrder, deleteOrder and buyAgain all go through act, which shows
 * a waiting text, reports the server's message and on success marks AppSession.orderState changed
 * so screens observing it can reload. Only cancelling reads the order again; after delete and buy
 * again the shown detail stays as it was.
 */
package com.elvelin.framework.co_user.order.detail;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.elvelin.framework.AppSession;
import com.elvelin.framework.co_user.address.Address;
import com.elvelin.framework.co_user.order.OrderRepo;
import com.elvelin.framework.co_user.order.list.OrdersRes;
import com.elvelin.framework.co_user.order.order_confirm.OrderConfirmProduct;
import com.elvelin.framework.co_user.order.order_confirm.summary.OrderConfirmSummary;
import com.elvelin.framework.co_user.products_prices.BrandProducts;
import com.elvelin.framework.co_user.products_prices.Product;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.util.NumberUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One co-user order and what can be done with it: cancel, delete, buy the same again. While the
 * order is not loaded or a request runs, the error message says why nothing else can be done.
 */
public class OrderDetailViewModel extends AndroidViewModel {

    /**
     * Kept so the actions and the reload in act can send the same number again.
     */
    private final MutableLiveData<String> orderNo = new MutableLiveData<>();
    private final MutableLiveData<OrderDetail> orderDetail = new MutableLiveData<>();
    private final MutableLiveData<MessageEvent> messageEvent = new MutableLiveData<>();
    /**
     * Set to a waiting text at the start of loadOrder and act, to the failure text when loading
     * fails, and to null after a successful load or any action's answer.
     */
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public OrderDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadOrder(String no) {
        orderNo.setValue(no);
        errorMessage.setValue("订单加载中");
        OrderRepo.getOrderDetail(UserUtils.getUser().getSeller_id(), no).observeForever(new Observer<OrdersRes>() {
            @Override
            public void onChanged(OrdersRes res) {
                // Four cases end here: no response, a failed response, no data, or an empty order
                // list.
                if (res == null || !res.isSuccess() || res.Data == null || res.Data.orderList == null || res.Data.orderList.isEmpty()) {
                    // No response uses the app's request error text, a failed response the
                    // server's message, and a successful one without orders "订单不存在".
                    String message = res == null ? getApplication().getString(R.string.requesterror)
                            : !res.isSuccess() ? res.Message : "订单不存在";
                    errorMessage.setValue(message);
                    messageEvent.setValue(MessageEvent.of(message));
                    return;
                }
                errorMessage.setValue(null);
                // The request names one order, so only the first order of the list is used.
                orderDetail.setValue(new OrderDetail(res.Data.orderList.get(0)));
            }
        });
    }

    public MutableLiveData<String> getOrderNo() {
        return orderNo;
    }

    public MutableLiveData<OrderDetail> getOrderDetail() {
        return orderDetail;
    }

    public MutableLiveData<MessageEvent> getMessageEvent() {
        return messageEvent;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public void cancelOrder() {
        // A cancelled order is read again; a deleted one is not.
        act(OrderRepo.cancelOrder(UserUtils.getUser().getSeller_id(), orderNo.getValue()), true);
    }

    public void deleteOrder() {
        act(OrderRepo.deleteOrder(UserUtils.getUser().getSeller_id(), orderNo.getValue()), false);
    }

    /** Submits a new order with the same products, counts, prices and address. */
    public void buyAgain() {
        OrderDetail detail = orderDetail.getValue();
        if (detail == null) {
            return;
        }
        List<BrandProducts> brands = new ArrayList<>();
        int count = 0;
        if (detail.brandProducts != null) {
            for (BrandProducts brand : detail.brandProducts) {
                List<Product> products = new ArrayList<>();
                for (Product product : brand.products) {
                    products.add(new OrderConfirmProduct(product));
                    // Counts are summed through BigDecimal and cut to whole numbers by intValue:
                    // products of "2" and "3" give 5, and "1.5" counts as 1.
                    count += NumberUtils.toBigDecimal(product.count).intValue();
                }
                brands.add(new BrandProducts(brand.id, brand.logoUrl, brand.brandName, products));
            }
        }
        // The total passed on is the old order's orderAmount as it stands, not a sum computed
        // here.
        act(OrderRepo.submitOrder(UserUtils.getUser().getSeller_id(), brands,
                new OrderConfirmSummary(count, NumberUtils.toBigDecimal(detail.orderAmount)),
                new Address(detail.acceptName, detail.telphone, detail.address)), false);
    }

    /** Runs one action on the order; the order is read again after it when reload is set. */
    private void act(LiveData<? extends BaseResponse> request, final boolean reload) {
        errorMessage.setValue("请稍候，正在处理");
        request.observeForever(new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse response) {
                // Cleared on any answer, null included, so the waiting text never outlasts the
                // request.
                errorMessage.setValue(null);
                if (response == null) {
                    messageEvent.setValue(MessageEvent.of(R.string.requesterror));
                    return;
                }
                messageEvent.setValue(MessageEvent.of(response.Message));
                if (response.isSuccess()) {
                    // OrderListActivity observes this flag and reloads its list when it turns
                    // true.
                    AppSession.orderState.setChanged(true);
                    if (reload) {
                        // Reads the order again under the same number, showing the loading text
                        // until it arrives.
                        loadOrder(orderNo.getValue());
                    }
                }
            }
        });
    }
}
