/*
 * One city: its code, its name and its initials string.
 */
package com.elvelin.framework.store.response.entity;

import java.io.Serializable;

public class CityEntity implements Serializable {
    public String city_code;
    public String city_name;
    public String initials;
}
