/*
 * Holds one bound account's id, type, bind time and name; it has no logic.
 */
package com.elvelin.framework.myself.guide.entry;

import java.io.Serializable;

public class GuideAccountEntity implements Serializable {
    public long Id;
    public int Type;
    public String bind_time;
    public String name;
}
