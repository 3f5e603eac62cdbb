package com.elvelin.framework.aibao.detail;

import java.io.Serializable;

public class NormalItem implements Serializable {
    // TODO ctors [2, 3]
    public String name;
    public int value;
    public int valueColor;
}
