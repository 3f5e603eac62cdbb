/*
 * A filter choice: its text Id, its name and a checked flag.
 */
package com.elvelin.framework.pickshopping.ui.v2.entity;

import java.io.Serializable;

public class FilterEntity implements Serializable {
    public String Id;
    public boolean checked;
    public String name;
}
