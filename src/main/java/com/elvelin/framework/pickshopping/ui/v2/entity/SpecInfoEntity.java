/*
 * The spec data: a good holding one image address, its list of ProductEntity, and a show text.
 */
package com.elvelin.framework.pickshopping.ui.v2.entity;

import java.io.Serializable;
import java.util.List;

public class SpecInfoEntity implements Serializable {
    public Good good;
    public List<ProductEntity> products;
    public String show;

    public static class Good implements Serializable {
        public String img;
    }
}
