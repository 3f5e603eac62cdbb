/*
 * Holds one order and its goods lines, each wrapped with a price the seller can edit, for a
 * repricing screen. loadOrderByNo fetches the detail and hands it to loadOrder, which a caller may
 * also call directly with a detail it already has. updatePrice edits the lines in place and
 * republishes the same list, and confirmChange sends the whole list when any line's price differs.
 * The loading flag is true from each request's start until its answer and blocks confirmChange
 * meanwhile. Errors and the result reach the screen as events posted through BaseViewModel.
 */
package com.elvelin.framework.order.change_price;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.elvelin.framework.common.base.BaseViewModel;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.order.OrderRepository;
import com.elvelin.framework.order.entity.MallOrderDetailResponse;
import com.elvelin.framework.order.entity.MallOrderListResponse;
import com.elvelin.framework.util.StringUtils;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods lines of one order with the prices the seller gives them; confirming sends the new
 * prices (message type 2 a text to show, 5 done).
 */
public class ChangePriceViewModel extends BaseViewModel {

    /**
     * The order being repriced; confirmChange takes its order_no and refuses to run while it is
     * null.
     */
    private final MutableLiveData<MallOrderDetailResponse.ResDetailOrder> order = new MutableLiveData<>();
    /**
     * Rebuilt from scratch by loadOrder, then changed in place by updatePrice.
     */
    private final MutableLiveData<List<MallOrderListResponse.ResOrderProductWithChangedPrice>> goods = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public ChangePriceViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadOrderByNo(String orderNo) {
        loading.setValue(true);
        // Asks for the current seller's order. A null answer shows the generic request error, a
        // failed one the server's message, and only a success reaches loadOrder.
        OrderRepository.getMallOrderDetail(UserUtils.getUser().getSeller_id(), orderNo)
                .observeForever(new Observer<MallOrderDetailResponse>() {
                    @Override
                    public void onChanged(MallOrderDetailResponse response) {
                        loading.setValue(false);
                        if (response == null) {
                            postEvent(MessageEvent.of(R.string.requesterror));
                        } else if (!response.isSuccess()) {
                            postEvent(MessageEvent.of(response.Message));
                        } else {
                            loadOrder(response.Data);
                        }
                    }
                });
    }

    /** Each goods line starts at its own price. */
    public void loadOrder(MallOrderDetailResponse.ResDetailOrder detail) {
        order.setValue(detail);
        // A null detail or goodslist still publishes an empty list rather than null, so goods
        // observers always receive a list.
        List<MallOrderListResponse.ResOrderProductWithChangedPrice> list = new ArrayList<>();
        if (detail != null && detail.goodslist != null) {
            for (MallOrderListResponse.ResOrderProduct product : detail.goodslist) {
                list.add(new MallOrderListResponse.ResOrderProductWithChangedPrice(product));
            }
        }
        goods.setValue(list);
    }

    public MutableLiveData<MallOrderDetailResponse.ResDetailOrder> getOrderLiveData() {
        return order;
    }

    public MutableLiveData<List<MallOrderListResponse.ResOrderProductWithChangedPrice>> getGoodsLiveData() {
        return goods;
    }

    public MutableLiveData<Boolean> getLoadingLiveData() {
        return loading;
    }

    public MutableLiveData<MessageEvent> getMessageLiveData() {
        return getMessage();
    }

    /** The line of this goods gets the price (the dialog may hand back a copy of the line). */
    public void updatePrice(MallOrderListResponse.ResOrderProductWithChangedPrice item, double price) {
        List<MallOrderListResponse.ResOrderProductWithChangedPrice> list = goods.getValue();
        if (list == null) {
            return;
        }
        for (MallOrderListResponse.ResOrderProductWithChangedPrice line : list) {
            // Matches by identity or by goods_id, so a copy of a line still finds the original.
            // Every line with the same goods_id gets the price, e.g. two lines of goods "A" both
            // become 9.5.
            if (line == item || StringUtils.isSame(line.goods_id, item.goods_id)) {
                line.changedPrice = price;
            }
        }
        // The same list object is set again; setValue notifies observers even though the reference
        // is unchanged.
        goods.setValue(list);
    }

    /** Sends the new prices once, when at least one line has another price than before. */
    public void confirmChange() {
        MallOrderDetailResponse.ResDetailOrder detail = order.getValue();
        List<MallOrderListResponse.ResOrderProductWithChangedPrice> list = goods.getValue();
        // Returns silently with no order or list loaded, or while a request is running, so a
        // second tap cannot send twice.
        if (detail == null || list == null || Boolean.TRUE.equals(loading.getValue())) {
            return;
        }
        boolean changed = false;
        for (MallOrderListResponse.ResOrderProductWithChangedPrice line : list) {
            // An exact double comparison: a line at price 10.0 whose changedPrice is 10.0 counts
            // as unchanged, and any one differing line sets changed.
            changed |= line.changedPrice != line.price;
        }
        if (!changed) {
            // Nothing is sent; only a text saying the price is unchanged is shown.
            postEvent(MessageEvent.of("价格未修改"));
            return;
        }
        loading.setValue(true);
        // The full list is sent, including lines whose price did not change.
        OrderRepository.changeMallOrderPrice(UserUtils.getUser().getSeller_id(), detail.order_no, list)
                .observeForever(new Observer<BaseResponse>() {
                    @Override
                    public void onChanged(BaseResponse response) {
                        loading.setValue(false);
                        if (response == null) {
                            postEvent(MessageEvent.of(R.string.requesterror));
                        } else if (!response.isSuccess()) {
                            postEvent(MessageEvent.of(response.Message));
                        } else {
                            // The success text is posted first, then the success event.
                            postEvent(MessageEvent.of("价格修改成功"));
                            postEvent(MessageEvent.success());
                        }
                    }
                });
    }
}
