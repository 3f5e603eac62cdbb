package com.elvelin.framework.record.database;

import java.io.Serializable;

/**
 * A row of the log: a RemoteRecord or an ActivityRecord, and whether it is marked.
 */
public class Record implements Serializable {
    public long id;
    public boolean special;
    /** When it happened: a request's start, a screen's time. */
    public long time;
    public Object concrete;

    public boolean isSpecail() {
        return special;
    }
}
