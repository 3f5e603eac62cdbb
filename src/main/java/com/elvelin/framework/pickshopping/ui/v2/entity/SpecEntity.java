/*
 * A name and value pair, both text, with no behaviour.
 */
package com.elvelin.framework.pickshopping.ui.v2.entity;

import java.io.Serializable;

public class SpecEntity implements Serializable {
    public String value;
    public String name;
}
