/*
 * Carries the answer of an update check: Data holds a describe text, a url and two int flags,
 * isupdate and isdown, read as they stand.
 */
package com.elvelin.framework.http.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class UpdateResponse extends BaseResponse implements Serializable {
    public UpdateEntity Data;

    public static class UpdateEntity implements Serializable {
        public String describe;
        public int isupdate;
        public String url;
        public int isdown;
    }
}
