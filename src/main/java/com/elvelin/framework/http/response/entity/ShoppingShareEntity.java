/*
 * Share content of a shopping page: its text, image, publicity image, title and link url.
 */
package com.elvelin.framework.http.response.entity;

import java.io.Serializable;

public class ShoppingShareEntity implements Serializable {
    public String content;
    public String img;
    public String publicity_img;
    public String title;
    public String url;
}
