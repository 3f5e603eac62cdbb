/*
 * Maps a pay channel code string to a drawable resource for display. Unknown codes and null fall
 * back to one card-pay icon.
 */
package com.elvelin.framework.cashier.v2;

import com.selberix.asdsellerapk.R;

/**
 * The icon of a pay channel by its code.
 */
public final class PayChannelIcons {

    private PayChannelIcons() {
    }

    public static int getIconRes(String code) {
        // Null is handled first because a switch on a null String throws NullPointerException. It
        // gets the same icon as the default case.
        if (code == null) {
            return R.drawable.yng_pay_cardpay;
        }
        switch (code) {
            case "20":
                return R.drawable.cashier_weixin;
            case "21":
                return R.drawable.cashier_zhifubao;
            case "31":
                return R.drawable.cashier_huabei;
            case "6":
                return R.drawable.pay_yhk;
            // Codes "15" and "41" both map to one icon.
            case "15":
            case "41":
                return R.drawable.line_fenqigongju;
            default:
                return R.drawable.yng_pay_cardpay;
        }
    }
}
