/*
 * Fetches one mall order for the current seller and publishes it. setOrderNo sets a progress text,
 * sends the request and clears the text on any answer. It then shows an error, or stores the
 * detail for the screen to observe.
 */
package com.elvelin.framework.order.detail.mall_order;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.elvelin.framework.common.base.BaseViewModel;
import com.elvelin.framework.common.event.MessageEvent;
import com.elvelin.framework.order.OrderRepository;
import com.elvelin.framework.order.entity.MallOrderDetailResponse;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

/**
 * Loads one mall order by its number; the progress message is set while the request runs.
 */
public class OrderDetailViewModel extends BaseViewModel {

    private final MutableLiveData<MallOrderDetailResponse.ResDetailOrder> orderDetail = new MutableLiveData<>();
    /**
     * Non-null while a request runs, null after its answer, whatever the outcome.
     */
    private final MutableLiveData<String> progressMessage = new MutableLiveData<>();

    public OrderDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public void setOrderNo(String orderNo) {
        progressMessage.setValue("加载中...");
        OrderRepository.getMallOrderDetail(UserUtils.getUser().getSeller_id(), orderNo)
                .observeForever(new Observer<MallOrderDetailResponse>() {
                    @Override
                    public void onChanged(MallOrderDetailResponse response) {
                        // Cleared before the outcome is checked, so every answer ends the
                        // progress.
                        progressMessage.setValue(null);
                        if (response == null) {
                            postEvent(MessageEvent.of(R.string.requesterror));
                        } else if (!response.isSuccess()) {
                            postEvent(MessageEvent.of(response.Message));
                        } else {
                            // Only a success replaces the detail, so a failed reload keeps the
                            // order already shown.
                            orderDetail.setValue(response.Data);
                        }
                    }
                });
    }

    public MutableLiveData<MallOrderDetailResponse.ResDetailOrder> getOrderDetail() {
        return orderDetail;
    }

    public MutableLiveData<String> getProgressMessage() {
        return progressMessage;
    }
}
