/*
 * Holds the company list one level down, as Data.companys, and each entry is a CompanyEntity with
 * an id and a name.
 */
package com.elvelin.framework.auth.response;

import com.elvelin.framework.auth.entity.CompanyEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class CompanysResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public List<CompanyEntity> companys;
    }
}
