/*
 * Holds a list of ShowEntity.SpecEntity, not the SpecEntity of this package.
 */
package com.elvelin.framework.pickshopping.ui.v2.entity;

import com.elvelin.framework.pickshopping.entity.ShowEntity;
import java.io.Serializable;
import java.util.List;

public class SpecShowEntity implements Serializable {
    public List<ShowEntity.SpecEntity> spec;
}
