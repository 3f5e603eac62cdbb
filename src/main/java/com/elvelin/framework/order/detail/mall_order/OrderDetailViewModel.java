package com.elvelin.framework.order.detail.mall_order;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.order.entity.MallOrderDetailResponse;

/**
 * The state of the mall order detail screen: the order, its messages and its progress text.
 */
public class OrderDetailViewModel extends ViewModel {
    private final MutableLiveData<MallOrderDetailResponse.ResDetailOrder> orderDetail = new MutableLiveData<>();
    private final MutableLiveData<MessageEvent> message = new MutableLiveData<>();
    private final MutableLiveData<String> progressMessage = new MutableLiveData<>();
    private String orderNo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public MutableLiveData<MallOrderDetailResponse.ResDetailOrder> getOrderDetail() {
        return orderDetail;
    }

    public MutableLiveData<MessageEvent> getMessage() {
        return message;
    }

    public MutableLiveData<String> getProgressMessage() {
        return progressMessage;
    }
}
