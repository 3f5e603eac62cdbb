/*
 * Has the same shape as CompanysResponse, Data.companys, but declares its own nested Company type
 * inside an ArrayList. The two classes can't stand in for each other in Java.
 */
package com.elvelin.framework.auth.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;

public class UserAuthCompaniesRes extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public ArrayList<Company> companys;
    }

    public static class Company implements Serializable {
        public String id;
        public String name;
    }
}
