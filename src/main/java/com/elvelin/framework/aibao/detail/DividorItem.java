package com.elvelin.framework.aibao.detail;

/** A dividing line between groups of rows. */
public class DividorItem extends AiBaoOrderDetailItem {

    @Override
    public int getType() {
        return 0;
    }
}
