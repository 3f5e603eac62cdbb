/*
 * Serializable area record: an id, a name and the id of its parent area.
 */
package com.selberix.asdsellerapk.pca;

import java.io.Serializable;

public class PlatPlace implements Serializable {
    public int area_id;
    public String area_name;

    public int parent_id;
}
