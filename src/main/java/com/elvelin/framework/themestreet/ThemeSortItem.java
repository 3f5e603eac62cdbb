/*
 * A serializable pair of a name and an int value, with both fields public and mutable.
 */
package com.elvelin.framework.themestreet;

import java.io.Serializable;

public class ThemeSortItem implements Serializable {
    public String name;
    public int value;

    public ThemeSortItem(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
