/*
 * Groups a brand with its list of sort entries and their stock.
 */
package com.elvelin.framework.bountytask.entity;

import java.io.Serializable;
import java.util.List;

public class SellerTaskEntity implements Serializable {
    public String brand;
    public List<SellerTaskSubEntity> sorts;
}
