package com.elvelin.framework.message_v3;

import com.selberix.asdsellerapk.R;

/**
 * The push types of the message classes (ClassifiedMessage.pushtype): 1 system, 2 orders,
 * 3 guide, 4 bills, as their icons show.
 */
public final class MessageTypes {

    private MessageTypes() {
    }

    /** The title of a message class, as a string resource; any other type is a plain message. */
    public static int getTitle(int type) {
        switch (type) {
            case 1:
                return R.string.message_type_system;
            case 2:
                return R.string.message_type_order;
            case 3:
                return R.string.message_type_guide;
            case 4:
                return R.string.message_type_bill;
            default:
                return R.string.message_type_other;
        }
    }
}
