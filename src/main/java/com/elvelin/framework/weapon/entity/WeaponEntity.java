package com.elvelin.framework.weapon.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A weapon theme of the shop with its weapons.
 */
public class WeaponEntity implements Serializable {
    public String theme_name;
    public List<WeaponSubEntity> armList;
}
