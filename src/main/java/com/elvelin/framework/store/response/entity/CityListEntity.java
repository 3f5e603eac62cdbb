/*
 * A group of cities sharing one initials value, with the cities listed under it.
 */
package com.elvelin.framework.store.response.entity;

import java.io.Serializable;
import java.util.List;

public class CityListEntity implements Serializable {
    public List<CityEntity> city;
    public String initials;
}
