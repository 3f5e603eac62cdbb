/*
 * One task: a double amount, name and request texts, finished and total counts kept as strings,
 * and the int flags is_take, state and type_id.
 */
package com.elvelin.framework.task.entity;

import java.io.Serializable;

public class TaskEntity implements Serializable {
    public double amount;
    public String detal_name;
    public String detal_request;
    public String finishedcount;
    public int is_take;
    public String no;
    public int state;
    public String totalcount;
    public int type_id;
}
