package com.elvelin.framework.order.detail.delivery_goods;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elvelin.framework.common.event.ActionEvent;
import com.elvelin.framework.order.entity.ExpressCompaniesResponse;
import com.elvelin.framework.order.entity.MallOrderDetailResponse;
import com.elvelin.framework.order.entity.MallOrderListResponse;

import java.util.List;

/**
 * The state of the delivery screen: the order, its products, the way of delivery and the express
 * companies to choose from.
 */
public class DeliveryGoodsViewModel extends ViewModel {
    public static final byte DELIVERY_TYPE_EXPRESS = 1;
    public static final byte DELIVERY_TYPE_PICKUP = 2;
    public static final byte DELIVERY_TYPE_STORE_DELIVERY = 3;

    private final MutableLiveData<MallOrderDetailResponse.ResDetailOrder> order = new MutableLiveData<>();
    private final MutableLiveData<List<MallOrderListResponse.ResOrderProductWithImei>> products = new MutableLiveData<>();
    private final MutableLiveData<Boolean> progress = new MutableLiveData<>();
    private final MutableLiveData<Byte> deliveryType = new MutableLiveData<>(DELIVERY_TYPE_EXPRESS);
    private final MutableLiveData<List<ExpressCompaniesResponse.Data>> expressCompanies = new MutableLiveData<>();
    private final MutableLiveData<ActionEvent> message = new MutableLiveData<>();
    private ExpressCompaniesResponse.Data selectedCompany;
    private String orderNo;

    public void loadByOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrder(MallOrderDetailResponse.ResDetailOrder order) {
        this.order.setValue(order);
    }

    public MutableLiveData<MallOrderDetailResponse.ResDetailOrder> getOrderLiveData() {
        return order;
    }

    public MutableLiveData<List<MallOrderListResponse.ResOrderProductWithImei>> getProductsLiveData() {
        return products;
    }

    public MutableLiveData<Boolean> getProgressLiveData() {
        return progress;
    }

    public MutableLiveData<Byte> getDeliveryTypeLiveData() {
        return deliveryType;
    }

    public MutableLiveData<List<ExpressCompaniesResponse.Data>> getExpressCompaniesLiveData() {
        return expressCompanies;
    }

    public MutableLiveData<ActionEvent> getMessageLiveData() {
        return message;
    }

    public ExpressCompaniesResponse.Data getSelectedCompany() {
        return selectedCompany;
    }

    public void selectCompany(ExpressCompaniesResponse.Data company) {
        selectedCompany = company;
        expressCompanies.setValue(expressCompanies.getValue());
    }

    public void selectDeliveryType(byte type) {
        deliveryType.setValue(type);
    }

    public void onScanResult(int position, String imei) {
    }

    public void submitDelivery(String expressNumber, String pickUpNumber, String remark) {
    }
}
