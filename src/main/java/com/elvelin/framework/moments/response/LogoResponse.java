/*
 * A moments reply with the page banner and head picture in Data, beside BaseResponse's status
 * fields.
 */
package com.elvelin.framework.moments.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.moments.entity.LogoEntity;

import java.io.Serializable;

public class LogoResponse extends BaseResponse implements Serializable {
    public LogoEntity Data;
}
