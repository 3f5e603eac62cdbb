package com.elvelin.framework.im;

import java.io.Serializable;

public class InfoMessage implements Serializable {
    // TODO ctors [2]
    public String content;
    public boolean enabled;
}
