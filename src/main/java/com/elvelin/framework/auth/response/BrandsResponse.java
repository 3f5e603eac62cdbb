package com.elvelin.framework.auth.response;

import com.elvelin.framework.auth.entity.BrandEntity;
import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** The brands of getbrandinfo, each {Id, Name}. */
public class BrandsResponse extends BaseResponse implements Serializable {
    public List<BrandEntity> Data;
}
