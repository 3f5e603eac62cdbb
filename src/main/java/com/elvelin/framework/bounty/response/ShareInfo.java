/*
 * Holds the title, text, picture URL and link of something to share.
 */
package com.elvelin.framework.bounty.response;

import java.io.Serializable;

public class ShareInfo implements Serializable {
    public String content;
    public String imgUrl;
    public String shareUrl;
    public String title;
}
