package com.elvelin.framework.aibao.convert;

import com.elvelin.framework.aibao.list.AiBaoOrder;
import com.elvelin.framework.aibao.repo.AiBaoResOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Between the AiBao order list's tabs and answers and its rows.
 */
public final class AiBaoOrderConverter {
    private AiBaoOrderConverter() {
    }

    /** The order status a tab asks for: all (""), then the statuses 1, 2, ... */
    public static String statusOf(int type) {
        return type <= 0 ? "" : String.valueOf(type);
    }

    public static List<AiBaoOrder> toOrders(List<AiBaoResOrder> orders) {
        List<AiBaoOrder> list = new ArrayList<>();
        if (orders != null) {
            for (AiBaoResOrder order : orders) {
                list.add(new AiBaoOrder(order));
            }
        }
        return list;
    }
}
