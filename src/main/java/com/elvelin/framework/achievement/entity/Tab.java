package com.elvelin.framework.achievement.entity;

import java.io.Serializable;

/** A tab of a tab bar: the id it stands for and the name it shows; tabs with the same id are one tab. */
public class Tab implements Serializable {
    public String id;
    public String name;

    public Tab(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The tab of an achievement's task. */
    public Tab(Achievement achievement) {
        this(achievement.taskid, achievement.taskname);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Tab && (id == null ? ((Tab) o).id == null : id.equals(((Tab) o).id));
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
