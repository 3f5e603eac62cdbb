/*
 * Holds one sort's name and its stock, both kept as strings.
 */
package com.elvelin.framework.bountytask.entity;

import java.io.Serializable;

public class SellerTaskSubEntity implements Serializable {
    public String sortname;
    public String stock;
}
