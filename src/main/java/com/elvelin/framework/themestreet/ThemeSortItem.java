package com.elvelin.framework.themestreet;

import java.io.Serializable;

public class ThemeSortItem implements Serializable {
    public String name;
    public int value;
}
