package com.elvelin.framework.entry;

import java.io.Serializable;

/**
 * A seller info log as the loginfo table keeps it and the upload sends it.
 */
public class LogInfoEntity implements Serializable {
    public String seller_id;
    public String mobile_model;
    public String sreen_size;
    public String imei;
    public int apk_version;
    public String os_version;
    public String network_type;
    public String service_providers_name;
    public String location;
    public String key;
    public String value;
    public String task_type;
    public String task_id;
    public long logon_time;
    public String time_zone;
    public String up_seller_id;
    public String brand;
    public String mac_address;
    public String android_id;
    public String simSerialNumber;
    public String page;
}
