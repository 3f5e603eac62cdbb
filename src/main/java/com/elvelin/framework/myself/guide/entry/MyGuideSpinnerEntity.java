package com.elvelin.framework.myself.guide.entry;

import java.io.Serializable;

/** A bank in the bank picker: its value (null for the prompt row) and the name shown. */
public class MyGuideSpinnerEntity implements Serializable {
    private final String value;
    private final String name;

    private MyGuideSpinnerEntity(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public static MyGuideSpinnerEntity create(String value, String name) {
        return new MyGuideSpinnerEntity(value, name);
    }

    public String getValue() {
        return value;
    }

    /** The spinner shows the name. */
    @Override
    public String toString() {
        return name;
    }
}
