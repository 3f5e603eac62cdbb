package com.elvelin.framework.aibao.detail;

import java.io.Serializable;

public class NormalItem implements Serializable {
    public String name;
    public int value;
    public int valueColor;
}
