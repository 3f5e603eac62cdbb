/*
 * Holds one image address, img_url, and no other field.
 */
package com.elvelin.framework.http.response.entity;

import java.io.Serializable;

public class TitleEntity implements Serializable {
    public String img_url;
}
