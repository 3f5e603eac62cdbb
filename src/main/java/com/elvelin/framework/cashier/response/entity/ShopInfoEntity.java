package com.elvelin.framework.cashier.response.entity;

import com.elvelin.framework.repository.bean.response.GetBussinessCardRes;

import java.io.Serializable;

/** The seller's shop (getshopinfo): its logo, name, keeper, phones, address and services. */
public class ShopInfoEntity implements Serializable {
    public String logo;
    public String name;
    public String sellername;
    public String mobile;
    public String telephone;
    public String provincedes;
    public String citydes;
    public String areades;
    public String address;
    public GetBussinessCardRes.Entrance entrance;
}
