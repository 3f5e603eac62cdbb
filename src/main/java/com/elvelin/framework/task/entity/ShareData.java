/*
 * Share content made of four strings: logo, title, text and link.
 */
package com.elvelin.framework.task.entity;

import java.io.Serializable;

public class ShareData implements Serializable {
    public String logo;
    public String title;
    public String txt;
    public String url;
}
