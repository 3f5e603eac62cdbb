/*
 * One goods item as plain serializable fields: ids, name, prices, stock, image and groupon texts,
 * and int flags such as is_new and is_virtual. The goods list is typed as Object, so its elements
 * need a cast when read.
 */
package com.elvelin.framework.pickshopping.ui.v2.entity;

import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;

import java.io.Serializable;
import java.util.List;

public class GoodsEntity implements Serializable {
    public long good_id;
    public String good_name;
    public List<Object> goods;
    public int goods_type;
    public String groupon_list;
    public String groupon_number;
    public String groupon_url;
    public String img_str;
    public String img_url;
    public int is_SeaAmoy;
    public int is_addcart;
    public int is_new;
    public int is_virtual;
    public int is_xg;
    public double market_price;
    public int rate;
    public double sell_price;
    public int store_nums;
    public String xg_begindate;
    public String xg_enddate;
    public String zbegin_date;
    public String zend_date;
    public int zis_special_price;
    public boolean onseller;
    public long vendor_id;
}
