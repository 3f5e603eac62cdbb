/*
 * A plain order record with the backend's field names as they are; every field, prices and times
 * included, is kept as a string.
 */
package com.elvelin.framework.aibao.repo;

import java.io.Serializable;

public class AiBaoResOrder implements Serializable {
    public String CreateTime;
    public String GoodsName;
    public String GoodsSerialno;
    public String OrderId;
    public String ProductName;
    public String SalePrice;
    public String StatusName;
    public String UserMobile;
    public String UserName;
    public String commission;
    public String refund_time;
    public String status;
}
