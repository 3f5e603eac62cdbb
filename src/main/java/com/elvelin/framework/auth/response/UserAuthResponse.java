/*
 * Carries the verification record in Data, which adds to UserAuthEntity the province, city, area
 * and brand names, the four photo references, Addres and Failreason.
 */
package com.elvelin.framework.auth.response;

import com.elvelin.framework.auth.entity.UserAuthEntity;
import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class UserAuthResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    /**
     * Because it extends UserAuthEntity, a Data can be passed wherever a UserAuthEntity is
     * expected, for example to UserAuthViewModel2.setEntity.
     */
    public static class DataEntity extends UserAuthEntity implements Serializable {
        public String Addres;
        public String AreaName;
        public String BrandName;
        public String CityName;
        public String Dmphoton;
        public String Dmphotot;
        public String Failreason;
        public String Photobm;
        public String Photozm;
        public String ProvinceName;
    }
}
