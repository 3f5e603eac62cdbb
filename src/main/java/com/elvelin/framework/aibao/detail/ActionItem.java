package com.elvelin.framework.aibao.detail;

import java.io.Serializable;

public class ActionItem implements Serializable {
    // TODO ctors [5]
    public int action;
    public int bgColor;
    public String name;
    public String nameColor;
    public int strokeColor;
}
