package com.elvelin.framework.order.entity;

/**
 * Where a mall order stands, from its order, pay and delivery statuses: pending payment, paid,
 * shipped, completed or refunded.
 */
public class OrderState {
    public final int orderStatus;
    public final int payStatus;
    public final int distributionStatus;
    public final int refundStatus;
    public final boolean selfPickup;

    public OrderState(int orderStatus, int payStatus, int distributionStatus, int refundStatus, boolean selfPickup) {
        this.orderStatus = orderStatus;
        this.payStatus = payStatus;
        this.distributionStatus = distributionStatus;
        this.refundStatus = refundStatus;
        this.selfPickup = selfPickup;
    }

    public boolean isRefunded() {
        return refundStatus != 0;
    }

    public boolean isCompleted() {
        return !isRefunded() && orderStatus == 5;
    }

    public boolean isPendingPayment() {
        return !isRefunded() && !isCompleted() && payStatus == 0;
    }

    public boolean isShipped() {
        return !isRefunded() && !isCompleted() && payStatus != 0 && distributionStatus != 0;
    }

    public boolean isPaid() {
        return !isRefunded() && !isCompleted() && payStatus != 0 && distributionStatus == 0;
    }

    public String getDisplayText() {
        if (isRefunded()) return "已退款";
        if (isCompleted()) return "已完成";
        if (isPendingPayment()) return "待付款";
        if (isShipped()) return selfPickup ? "待自提" : "已发货";
        return selfPickup ? "待自提" : "待发货";
    }
}
