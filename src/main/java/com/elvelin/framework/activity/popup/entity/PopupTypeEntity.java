package com.elvelin.framework.activity.popup.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A window to show on the tab screen: its type (PW1, PW2_1, ...) and entries.
 */
public class PopupTypeEntity implements Serializable {
    public String window_type;
    public String window_type_id;
    public List<PopupDataEntity> Data;
}
