/*
 * Reply for choosing a city. browse_city and hot_city are lists of name-only entries. city is the
 * full list grouped by initials, with each group holding its CityEntity items.
 */
package com.elvelin.framework.store.response;

import com.elvelin.framework.store.response.entity.CityListEntity;
import com.elvelin.framework.store.response.entity.CityNameEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class SwitchCityResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public List<CityNameEntity> browse_city;
        public List<CityListEntity> city;
        public List<CityNameEntity> hot_city;
    }
}
