package com.elvelin.framework.order.entity;

/**
 * The state of a mall order, read from its order, pay and delivery statuses (order_status 1 open,
 * 2 running, 3/4 cancelled, 5 completed, 6 refunded; pay_status and distribution_status 1 done)
 * and its refund status; a pick-up order waits for the customer instead of a delivery.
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

    public boolean isPendingPayment() {
        return orderStatus == 1 && payStatus == 0;
    }

    public boolean isPaid() {
        return orderStatus == 2 && payStatus == 1 && distributionStatus == 0;
    }

    public boolean isShipped() {
        return orderStatus == 2 && payStatus == 1 && distributionStatus == 1;
    }

    public boolean isCompleted() {
        return orderStatus == 5;
    }

    public boolean isCancelled() {
        return orderStatus == 3 || orderStatus == 4;
    }

    public boolean isRefunded() {
        return orderStatus == 6 || refundStatus == 1;
    }

    /** The state as the order list shows it, e.g. 待发货, or 待自提 for a paid pick-up order. */
    public String getStateText() {
        if (isRefunded()) {
            return "已退款";
        } else if (isPendingPayment()) {
            return "待付款";
        } else if (isPaid()) {
            return selfPickup ? "待自提" : "待发货";
        } else if (isShipped()) {
            return "已发货";
        } else if (isCompleted()) {
            return "已完成";
        } else if (isCancelled()) {
            return "已取消";
        }
        return "";
    }

    /** The state as the order detail shows it, the same words as the list. */
    public String getDisplayText() {
        return getStateText();
    }
}
