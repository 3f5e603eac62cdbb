/*
 * A plain serializable advert record. Serializing it needs the GoodsEntity in model, when set, to
 * be serializable too.
 */
package com.elvelin.framework.entry;

import com.elvelin.framework.pickshopping.ui.v2.entity.GoodsEntity;

import java.io.Serializable;

public class AdvertEntity implements Serializable {
    public String content;
    public String description;
    public String link;
    public GoodsEntity model;
    public String name;
    public int type;
}
