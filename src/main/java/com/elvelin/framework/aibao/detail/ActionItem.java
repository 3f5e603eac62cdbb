package com.elvelin.framework.aibao.detail;

import java.io.Serializable;

/** A button under the order (1 pay, 2 cancel, 3 refund): its text colour, fill and border (0 for none). */
public class ActionItem implements Serializable {
    public String name;
    public int nameColor;
    public int bgColor;
    public int strokeColor;
    public int action;

    public ActionItem(String name, int nameColor, int bgColor, int strokeColor, int action) {
        this.name = name;
        this.nameColor = nameColor;
        this.bgColor = bgColor;
        this.strokeColor = strokeColor;
        this.action = action;
    }
}
