package com.elvelin.framework.entry;

import java.io.Serializable;

/**
 * A device log line as the log table keeps it and the upload sends it.
 */
public class LogEntity implements Serializable {
    /** The row's id in the log table; transient, so the upload does not send it. */
    public transient long _id;
    public String user_id;
    public String name;
    public String code;
    public String manufacturer;
    public String brand;
    public String model;
    public String createdate;
    public String isdebug;
    public String system_version;
    public String apptype;
    public String text;
    public String cpu;
}
