package com.elvelin.framework.aibao.detail;

/** A row that can be tapped; its action tells the screen what the tap does (1: the service terms). */
public class ClickableItem extends NormalItem {
    public int action;

    public ClickableItem(String name, String value, int action) {
        super(name, value);
        this.action = action;
    }

    @Override
    public int getType() {
        return 2;
    }
}
