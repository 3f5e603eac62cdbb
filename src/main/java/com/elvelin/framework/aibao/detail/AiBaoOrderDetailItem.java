package com.elvelin.framework.aibao.detail;

import java.io.Serializable;

/** A row of the order detail; its type is the row's view type (0 divider, 1 normal, 2 clickable). */
public abstract class AiBaoOrderDetailItem implements Serializable {

    public abstract int getType();
}
