package com.elvelin.framework.micro_weapon_v2.list;

import com.elvelin.framework.micro_weapon_v2.entity.WeaponsListRes;

import java.util.List;

/**
 * A tab of the micro weapons: its name, the kind of weapons it lists (sent as type), what it loaded
 * and the state its list shows (a {@link MicroWeaponAdapterWrapper} state).
 */
public class WeaponTab {
    public final String name;
    public final int type;
    public int state = MicroWeaponAdapterWrapper.STATE_LOADING;
    public List<WeaponsListRes.Item> items;

    public WeaponTab(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
