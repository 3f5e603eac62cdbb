package com.elvelin.framework.record.database;

import java.io.Serializable;

/**
 * One screen shown, as the log keeps it.
 */
public class ActivityRecord implements Serializable {
    public String name;
    public long time;
    public String info;
}
