package com.elvelin.framework.pickshopping.ui.v2.entity;

import com.elvelin.framework.bountytask.activity.newtask.entity.ImgEntity;

import java.io.Serializable;
import java.util.List;

public class GoodsEntity implements Serializable {
    public String good_id;
    public String good_name;
    public List<Object> goods;
    public String goods_type;
    public String groupon_list;
    public String groupon_number;
    public String groupon_url;
    public List<ImgEntity> img_str;
    public String img_url;
    public int is_SeaAmoy;
    public int is_addcart;
    public int is_new;
    public int is_virtual;
    public int is_xg;
    public double market_price;
    public int rate;
    public double sell_price;
    public String store_nums;
    public String xg_begindate;
    public String xg_enddate;
    public String zbegin_date;
    public String zend_date;
    public int zis_special_price;
}
