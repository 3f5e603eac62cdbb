package com.elvelin.framework.aibao.detail;

/** A row with a name and a value; a value colour of 0 keeps the default text colour. */
public class NormalItem extends AiBaoOrderDetailItem {
    public String name;
    public String value;
    public int valueColor;

    public NormalItem(String name, String value) {
        this(name, value, 0);
    }

    public NormalItem(String name, String value, int valueColor) {
        this.name = name;
        this.value = value;
        this.valueColor = valueColor;
    }

    @Override
    public int getType() {
        return 1;
    }
}
