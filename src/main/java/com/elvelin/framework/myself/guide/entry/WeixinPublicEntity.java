/*
 * Holds an int attention flag plus a keyword string and a URL string.
 */
package com.elvelin.framework.myself.guide.entry;

import java.io.Serializable;

public class WeixinPublicEntity implements Serializable {
    public int is_attention;
    public String weixin_keywords;
    public String weixin_url;
}
