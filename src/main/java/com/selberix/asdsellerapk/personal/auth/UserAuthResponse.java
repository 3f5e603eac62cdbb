/*
 * Response carrying the user's real-name auth record: photo URLs, names, card number, state codes,
 * failure reasons and shop and location fields.
 */
package com.selberix.asdsellerapk.personal.auth;

import authstate.AuthStateChecker;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;

public class UserAuthResponse extends BaseResponse {
    public UserAuthEntity Data;

    public static class UserAuthEntity implements Serializable {

        public long Id;
        public String AreaName;
        public String CityName;
        public String ProvinceName;
        public String Photobm;
        public String Photozm;

        /**
         * True only when all three hold: Id is not 0, State passes isVerified, and Shop_State is
         * 1. For example, Id 12 with a verified State and Shop_State 0 gives false.
         */
        public boolean hasAuthedRealNameAndJoinedStore() {
            return (0 != Id) && AuthStateChecker.isVerified(State) && (1 == Shop_State);
        }

        public String Shtime;

        /**
         * Across the auth screen, 2 shows the waiting text and a preview-only photo, 3 and 7 are
         * treated as rejected and can be resubmitted, and 5 is handled like having no record.
         */
        public int State;
        /**
         * A value of 1 stops AuthFinishObserver from opening the store list after a submission.
         */
        public int Shop_State;
        public String Name;
        public String Cardid;

        public String Shop_Failreason;

        public String Failreason;

        public String BrandName;
        public String Province;
        public String Mdname;
        public String Shopid;
        public String Dmphoton;
        public String Dmphotot;
        public String mobile;
        public String Longitude;
        public String Latitude;
        public long Sellerid;
        public String company;
        public String Remark;
        public String City;
        public String Addres;
        public String Type;
        public long authenticationId;
        public String Brandid;
        public String Submittime;
        public String sellertypedes;
        public String Area;
        public String companyname;
        public boolean NeedSign;
        public int SignState;
    }

}
