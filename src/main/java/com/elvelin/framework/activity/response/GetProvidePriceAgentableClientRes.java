/*
 * Answer listing clients, each with its id and name and its legal person's name and mobile number,
 * besides the base response fields.
 */
package com.elvelin.framework.activity.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class GetProvidePriceAgentableClientRes extends BaseResponse implements Serializable {
    public List<GetProvidePriceAgentableClientRes.Client> Data;

    public static class Client implements Serializable {
        public String client_id;
        public String client_name;
        public String Legal_person_name;
        public String Legal_person_mobile;
    }
}
