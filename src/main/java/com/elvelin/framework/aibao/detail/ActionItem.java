package com.elvelin.framework.aibao.detail;

import java.io.Serializable;

public class ActionItem implements Serializable {
    public int action;
    public int bgColor;
    public String name;
    public String nameColor;
    public int strokeColor;
}
