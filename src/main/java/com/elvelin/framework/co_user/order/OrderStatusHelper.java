package com.elvelin.framework.co_user.order;

/**
 * The names of a co-user order's states: 100 submitted, 0 accepted (to pay), 103 payment proof
 * uploaded, 102 paid (to deliver), 101 delivered, 3 received, 11 cancelled.
 */
public class OrderStatusHelper {

    public static String getStatusText(String state) {
        if ("100".equals(state)) {
            return "待受理";
        } else if ("0".equals(state)) {
            return "待付款";
        } else if ("103".equals(state)) {
            return "待确认";
        } else if ("102".equals(state)) {
            return "待发货";
        } else if ("101".equals(state)) {
            return "待收货";
        } else if ("3".equals(state)) {
            return "已完成";
        } else if ("11".equals(state)) {
            return "已取消";
        }
        return "";
    }
}
