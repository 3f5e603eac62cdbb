package com.elvelin.framework.myself.guide.entry;

import java.io.Serializable;

/** A withdrawal account in the quick-money picker: its name and its key id (the account number). */
public class MyGuideQuickMoneySpinnerEntity implements Serializable {
    private String keyid;
    private String name;

    public String getKeyid() {
        return keyid;
    }

    public String getName() {
        return name;
    }
}
