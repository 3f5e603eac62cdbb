package com.elvelin.framework.order.change_price;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.order.entity.MallOrderDetailResponse;

import java.util.List;

/**
 * The state of the price change screen: the order, its goods, loading and messages.
 */
public class ChangePriceViewModel extends ViewModel {
    private final MutableLiveData<MallOrderDetailResponse.ResDetailOrder> order = new MutableLiveData<>();
    private final MutableLiveData<List<Object>> goods = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<MessageEvent> message = new MutableLiveData<>();
    private String orderNo;

    public void loadOrderByNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void loadOrder(MallOrderDetailResponse.ResDetailOrder order) {
        this.order.setValue(order);
    }

    public MutableLiveData<MallOrderDetailResponse.ResDetailOrder> getOrderLiveData() {
        return order;
    }

    public MutableLiveData<List<Object>> getGoodsLiveData() {
        return goods;
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        return loading;
    }

    public MutableLiveData<MessageEvent> getMessageLiveData() {
        return message;
    }

    public void updatePrice(Object item, String price) {
    }

    public void confirmChange() {
    }
}
