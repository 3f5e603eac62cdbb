package com.elvelin.framework.util;

/** A customer is a VIP when the server sends is_vip "1". */
public class VipChecker {

    public static boolean isVip(String isVip) {
        return "1".equals(isVip == null ? null : isVip.trim());
    }
}
