/*
 * One vendor's part of the cart: its postage info and its cart lines.
 */
package com.elvelin.framework.pickshopping.ui.v2.entity;

import java.io.Serializable;
import java.util.List;

public class TrolleyV2Entity implements Serializable {
    public PostageInfoEntity PostageInfo;
    public List<ProductCartInfoEntity> ProductCartInfo;

}
