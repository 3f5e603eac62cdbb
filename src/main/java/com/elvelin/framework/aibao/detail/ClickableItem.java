package com.elvelin.framework.aibao.detail;

import java.io.Serializable;

public class ClickableItem implements Serializable {
    public int action;
    public String name;
    public int value;
    public int valueColor;
}
