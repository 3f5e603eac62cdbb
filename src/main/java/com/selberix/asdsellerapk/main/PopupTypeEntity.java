package com.selberix.asdsellerapk.main;

import java.io.Serializable;
import java.util.List;

/**
 * Groups the popups of one window type.
 */
public class PopupTypeEntity implements Serializable {
    public String window_type_id;
    public String window_type;
    public String window_type_name;
    public List<PopupDataEntity> Data;
}
