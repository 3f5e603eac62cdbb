package com.selberix.asdsellerapk.main;

import java.io.Serializable;

/**
 * Fields mirror the server's JSON keys, so renaming one breaks parsing.
 */
public class PopupDataEntity implements Serializable {
    public String title;
    public String content;
    public String type_id;
    public String type_name;
    public String img;
    public String url;
    public String stageList;
    public String amount;
    public String button_text;
    public String describe;
    public String create_time;
    public int isupdate;
    public int isdown;
    public String goods_id;
    public String source;
    public String share_url;
    public String share_img;
}
