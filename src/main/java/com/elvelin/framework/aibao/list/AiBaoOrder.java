package com.elvelin.framework.aibao.list;

import androidx.collection.ArrayMap;

import com.elvelin.framework.aibao.repo.AiBaoResOrder;
import com.elvelin.framework.util.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An order as shown in the list; it is Serializable so it can be saved with the activity's state.
 */
public class AiBaoOrder implements Serializable {
  public String productName;
  public String stateDesc;
  public String orderId;
  public String orderDate;
  public String hostName;
  public String brandGoodName;
  public String imei;

  public AiBaoOrder(String productName, String stateDesc, String orderId,
      String orderDate, String hostName, String brandGoodName, String imei) {
    this.productName = productName;
    this.stateDesc = stateDesc;
    this.orderId = orderId;
    this.orderDate = orderDate;
    this.hostName = hostName;
    this.brandGoodName = brandGoodName;
    this.imei = imei;
  }

  public AiBaoOrder(AiBaoResOrder o) {
    // The create time is parsed and then formatted again, so every order date shows as yyyy-MM-dd
    // HH:mm:ss whatever form the response used.
    this(o.ProductName, o.StatusName, o.OrderId, DateUtils.format("yyyy-MM-dd HH:mm:ss",
        DateUtils.parse(o.CreateTime)), o.UserName, o.GoodsName, o.GoodsSerialno);
  }


  /**
   * Builds the rows under each order card in a fixed order; the name and value keys must match the
   * from-keys given to SimpleAdapter in the list adapter.
   */
  public List<? extends Map<String, ?>> getSubItemsList() {
    List<Map<String, String>> list = new ArrayList<>();

    Map<String, String> map = new ArrayMap<>();
    map.put("name", "订单号");
    map.put("value", this.orderId);
    list.add(map);

    map = new ArrayMap<>();
    map.put("name", "下单时间");
    map.put("value", this.orderDate);
    list.add(map);

    map = new ArrayMap<>();
    map.put("name", "机主姓名");
    map.put("value", this.hostName);
    list.add(map);

    map = new ArrayMap<>();
    map.put("name", "品牌型号");
    map.put("value", this.brandGoodName);
    list.add(map);

    map = new ArrayMap<>();
    map.put("name", "IMEI串码");
    map.put("value", this.imei);
    list.add(map);

    return list;
  }
}
