package com.elvelin.framework.auth.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class UserAuthResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public String Addres;
        public String AreaName;
        public String BrandName;
        public String Cardid;
        public String CityName;
        public String Dmphoton;
        public String Dmphotot;
        public String Failreason;
        public String Mdname;
        public String Name;
        public String Photobm;
        public String Photozm;
        public String ProvinceName;
        public String companyname;
    }
}
