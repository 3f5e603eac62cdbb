package com.elvelin.framework.themestreet;

import java.io.Serializable;

public class ThemeSortItem implements Serializable {
    // TODO ctors [2]
    public String name;
    public int value;
}
