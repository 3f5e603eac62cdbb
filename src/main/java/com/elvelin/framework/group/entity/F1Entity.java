/*
 * A type given as an id and a name.
 */
package com.elvelin.framework.group.entity;

import java.io.Serializable;

public class F1Entity implements Serializable {
    public String type_id;
    public String type_name;
}
