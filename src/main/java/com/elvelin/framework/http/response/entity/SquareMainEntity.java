/*
 * One section of a shop on the square (SquareEntity.Data): its type text and image entries.
 */
package com.elvelin.framework.http.response.entity;

import java.io.Serializable;
import java.util.List;

public class SquareMainEntity implements Serializable {
    public List<MainPageEntity> Data;
    public String type;
}
