package com.elvelin.framework.cashier.v2.response.entity;

import java.io.Serializable;

/**
 * A pay channel of the shop (code "B1" is the combined payment); checked and input_str hold what
 * the combined payment screen chose and typed for it.
 */
public class PayChannelEntity implements Serializable {
    public String code;
    public String name;
    public boolean checked;
    public String input_str;
}
