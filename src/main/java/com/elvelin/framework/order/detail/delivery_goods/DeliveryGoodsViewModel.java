/*
 * Prepares and sends the delivery of one order. The constructor fetches the seller's express
 * companies once. loadByOrderNo or setOrder then fills the order, one row per unit and a starting
 * delivery type. Scans fill in a unit's serial number, the company dialog checks one company, and
 * selectDeliveryType switches the way of delivery. submitDelivery validates the express case and
 * sends everything, with the progress flag set during each request and blocking a second submit.
 */
package com.elvelin.framework.order.detail.delivery_goods;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.elvelin.framework.common.base.BaseViewModel;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.order.OrderRepository;
import com.elvelin.framework.order.entity.ExpressCompaniesResponse;
import com.elvelin.framework.order.entity.MallOrderDetailResponse;
import com.elvelin.framework.order.entity.MallOrderListResponse;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivers one paid order: one row per unit sent (each with its serial number), the way of delivery
 * (express with a company and waybill number, pick-up with a code, or the store's own delivery) and
 * a remark. Message type 2 is a text to show, 5 delivered.
 */
public class DeliveryGoodsViewModel extends BaseViewModel {
    /**
     * Delivery type codes sent to the server and kept in deliveryType.
     */
    public static final byte DELIVERY_TYPE_EXPRESS = 1;
    public static final byte DELIVERY_TYPE_PICKUP = 2;
    public static final byte DELIVERY_TYPE_STORE_DELIVERY = 3;

    private final MutableLiveData<MallOrderDetailResponse.ResDetailOrder> order = new MutableLiveData<>();
    private final MutableLiveData<List<MallOrderListResponse.ResOrderProductWithImei>> products = new MutableLiveData<>();
    private final MutableLiveData<Boolean> progress = new MutableLiveData<>();
    /**
     * Starts as pick-up or express according to setOrder; the screen may change it later.
     */
    private final MutableLiveData<Byte> deliveryType = new MutableLiveData<>();
    /**
     * Filled only by the constructor's request; checked flags are changed in place on these
     * objects.
     */
    private final MutableLiveData<List<ExpressCompaniesResponse.Data>> expressCompanies = new MutableLiveData<>();

    public DeliveryGoodsViewModel(@NonNull Application application) {
        super(application);
        // A null or failed answer leaves the list unset, and no message is shown.
        OrderRepository.getExpressCompanies(UserUtils.getUser().getSeller_id())
                .observeForever(new Observer<ExpressCompaniesResponse>() {
                    @Override
                    public void onChanged(ExpressCompaniesResponse response) {
                        if (response != null && response.isSuccess()) {
                            expressCompanies.setValue(response.Data);
                        }
                    }
                });
    }

    public void loadByOrderNo(String orderNo) {
        progress.setValue(true);
        // Null answer gives the generic request error, a failed one the server's message; only a
        // success reaches setOrder.
        OrderRepository.getMallOrderDetail(UserUtils.getUser().getSeller_id(), orderNo)
                .observeForever(new Observer<MallOrderDetailResponse>() {
                    @Override
                    public void onChanged(MallOrderDetailResponse response) {
                        progress.setValue(false);
                        if (response == null) {
                            postEvent(MessageEvent.of(R.string.requesterror));
                        } else if (!response.isSuccess()) {
                            postEvent(MessageEvent.of(response.Message));
                        } else {
                            setOrder(response.Data);
                        }
                    }
                });
    }

    /** A pick-up order starts on pick-up, any other on express; every unit gets a row of its own. */
    public void setOrder(MallOrderDetailResponse.ResDetailOrder detail) {
        order.setValue(detail);
        List<MallOrderListResponse.ResOrderProductWithImei> units = new ArrayList<>();
        if (detail != null && detail.goodslist != null) {
            for (MallOrderListResponse.ResOrderProduct product : detail.goodslist) {
                // One row per unit: goods with nums 3 give three rows, and nums 0 or below give
                // none.
                for (int i = 0; i < product.nums; i++) {
                    units.add(new MallOrderListResponse.ResOrderProductWithImei(product, true));
                }
            }
        }
        products.setValue(units);
        // Set after the rows, and from a null detail too, where it falls back to express.
        deliveryType.setValue(detail != null && detail.isPickUp() ? DELIVERY_TYPE_PICKUP : DELIVERY_TYPE_EXPRESS);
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

    public MutableLiveData<MessageEvent> getMessageLiveData() {
        return getMessage();
    }

    public void selectDeliveryType(byte type) {
        // The value is not checked against the three type codes.
        deliveryType.setValue(type);
    }

    /** The checked company, else null. */
    public ExpressCompaniesResponse.Data getSelectedCompany() {
        List<ExpressCompaniesResponse.Data> companies = expressCompanies.getValue();
        if (companies != null) {
            // Returns the first checked company in list order.
            for (ExpressCompaniesResponse.Data company : companies) {
                if (company.checked) {
                    return company;
                }
            }
        }
        return null;
    }

    /** Checks this company only. */
    public void selectCompany(ExpressCompaniesResponse.Data selected) {
        List<ExpressCompaniesResponse.Data> companies = expressCompanies.getValue();
        if (companies != null) {
            for (ExpressCompaniesResponse.Data company : companies) {
                // Identity comparison, so selected must come from this same list; any other object
                // leaves every company unchecked.
                company.checked = company == selected;
            }
            // The same list is republished so the dialog and screen redraw the checks.
            expressCompanies.setValue(companies);
        }
    }

    /** The serial number scanned for the unit at this row. */
    public void onScanResult(int position, String imei) {
        List<MallOrderListResponse.ResOrderProductWithImei> units = products.getValue();
        // An out-of-range position or an unloaded list is ignored without a message.
        if (units != null && position >= 0 && position < units.size()) {
            units.get(position).imei = imei;
            products.setValue(units);
        }
    }

    /**
     * Sends the delivery; express needs a company and a waybill number. The number of the other
     * ways is left out.
     */
    public void submitDelivery(String expressNo, String pickUpNo, String remark) {
        MallOrderDetailResponse.ResDetailOrder detail = order.getValue();
        Byte type = deliveryType.getValue();
        // Returns silently with no order or type, or while a request is running.
        if (detail == null || type == null || Boolean.TRUE.equals(progress.getValue())) {
            return;
        }
        // Looked up for every type but used only for express, where it has just been checked to be
        // non-null.
        ExpressCompaniesResponse.Data company = getSelectedCompany();
        if (type == DELIVERY_TYPE_EXPRESS) {
            if (company == null) {
                postEvent(MessageEvent.of("请选择快递公司"));
                return;
            }
            if (StringUtils.isEmpty(expressNo)) {
                postEvent(MessageEvent.of("请录入快递单号"));
                return;
            }
        }
        progress.setValue(true);
        boolean express = type == DELIVERY_TYPE_EXPRESS;
        // Only the fields of the chosen way are sent: express sends the company's freight_id and
        // the waybill number, pick-up sends the code, and store delivery (3) sends both numbers
        // and the company as empty strings. The remark and every unit row go with each type.
        OrderRepository.deliverMallOrder(UserUtils.getUser().getSeller_id(), detail.order_no, type,
                express ? company.freight_id : "", express ? expressNo : "",
                type == DELIVERY_TYPE_PICKUP ? pickUpNo : "", remark, products.getValue())
                .observeForever(new Observer<BaseResponse>() {
                    @Override
                    public void onChanged(BaseResponse response) {
                        progress.setValue(false);
                        if (response == null) {
                            postEvent(MessageEvent.of(R.string.requesterror));
                        } else if (!response.isSuccess()) {
                            postEvent(MessageEvent.of(response.Message));
                        } else {
                            // The text "delivery succeeded" is posted before the success event.
                            postEvent(MessageEvent.of("发货成功"));
                            postEvent(MessageEvent.success());
                        }
                    }
                });
    }
}
