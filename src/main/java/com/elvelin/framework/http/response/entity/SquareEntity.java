package com.elvelin.framework.http.response.entity;

import java.io.Serializable;
import java.util.List;

/** A shop on the square (get_square_top_list): its vendor id, name and logo over its sections. */
public class SquareEntity implements Serializable {
    public String vid;
    public String name;
    public String logo;
    public List<SquareMainEntity> Data;
}
