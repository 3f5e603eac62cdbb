/*
 * Plain data holder; checked and isCurrent are client-side flags, unlike the shop fields parsed
 * from the answer.
 */
package com.elvelin.framework.cashier.v2.response.entity;

import java.io.Serializable;

/**
 * A shop the seller works for.
 */
public class ShopsEntity implements Serializable {
    public String shopkeeperid;
    public String shopkeepername;
    public String organ;
    public String shopm_name;
    public String simg;
    public boolean checked;
    public boolean isCurrent;
}
