/*
 * Holds an info text and whether it is enabled, the same pair that InfoFragment.newInstance takes.
 */
package com.elvelin.framework.im;

import java.io.Serializable;

public class InfoMessage implements Serializable {
    public String content;
    public boolean enabled;

    public InfoMessage(String content, boolean enabled) {
        this.content = content;
        this.enabled = enabled;
    }
}
