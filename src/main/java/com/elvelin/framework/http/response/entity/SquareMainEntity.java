package com.elvelin.framework.http.response.entity;

import com.elvelin.framework.store.response.entity.StoreEntity;

import com.elvelin.framework.activity.response.GetProvidePriceAgentableClientRes;

import java.io.Serializable;
import java.util.List;

public class SquareMainEntity implements Serializable {
    public UserEntity Data;
    public String type;
}
