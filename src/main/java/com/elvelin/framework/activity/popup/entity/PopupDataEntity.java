/*
 * Holds one popup entry's fields as received; the image popup reads img_url, and the message popup
 * reads title and content.
 */
package com.elvelin.framework.activity.popup.entity;

import java.io.Serializable;

/**
 * An entry of a popup window.
 */
public class PopupDataEntity implements Serializable {
    public String title;
    public String content;
    public String type_name;
    public String source;
    public String amount;
    public String create_time;
    public String img_url;
    public String url;
    public String button_text;
    public int isupdate;
    public String img;
}
