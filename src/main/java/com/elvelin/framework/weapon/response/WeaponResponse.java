/*
 * Data is the list of themes, each with its weapons, read from the server's reply.
 */
package com.elvelin.framework.weapon.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.weapon.entity.WeaponEntity;

import java.util.List;

/**
 * The shop's weapon themes.
 */
public class WeaponResponse extends BaseResponse {
    public List<WeaponEntity> Data;
}
