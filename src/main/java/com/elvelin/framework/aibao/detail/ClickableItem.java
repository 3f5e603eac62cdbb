package com.elvelin.framework.aibao.detail;

import java.io.Serializable;

public class ClickableItem implements Serializable {
    // TODO ctors [3]
    public int action;
    public String name;
    public int value;
    public int valueColor;
}
