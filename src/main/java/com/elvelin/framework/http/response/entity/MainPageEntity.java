/*
 * An image entry of the home and square pages; ItemClickListener opens what jump_type and
 * jump_value choose and uses title as the title.
 */
package com.elvelin.framework.http.response.entity;

import java.io.Serializable;

public class MainPageEntity implements Serializable {
    public String bottom_img;
    public String img_url;
    public String title_img;
    public String title;
    public int jump_type;
    public String jump_value;
}
