/*
 * A photo's local path, server URL, imgstr and isNew flag, kept serializable.
 */
package com.elvelin.framework.auth.entity;

import java.io.Serializable;

public class ImgTag implements Serializable {
    public String imgPath;
    public String img_url;
    public String imgstr;
    public boolean isNew;
}
