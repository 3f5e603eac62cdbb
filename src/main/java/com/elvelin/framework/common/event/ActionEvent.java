/*
 * A serializable event with an int type and a nullable Integer payload.
 */
package com.elvelin.framework.common.event;

import java.io.Serializable;

public class ActionEvent implements Serializable {
    public Integer data;
    public int type;
}
