/*
 * A serializable holder of a single integer, PushType.
 */
package com.elvelin.framework.receiver;

import java.io.Serializable;

public class ExtraEntity implements Serializable {
    public int PushType;
}
