/*
 * A city known only by its name, as used in the browse and hot lists.
 */
package com.elvelin.framework.store.response.entity;

import java.io.Serializable;

public class CityNameEntity implements Serializable {
    public String name;
}
