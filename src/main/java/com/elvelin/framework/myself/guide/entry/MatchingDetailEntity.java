/*
 * Carries one matching detail record, with every field, even the amount and update time, kept as a
 * string.
 */
package com.elvelin.framework.myself.guide.entry;

import java.io.Serializable;

public class MatchingDetailEntity implements Serializable {
    public String Amount;
    public String ISPP;
    public String Nickname;
    public String Type;
    public String Updatetime;
    public String companyname;
    public String hrcompanyname;
}
