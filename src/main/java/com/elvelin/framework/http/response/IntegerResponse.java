/*
 * Answer whose Data is a single int, for requests that return one number.
 */
package com.elvelin.framework.http.response;

import com.elvelin.framework.http.response.entity.MainPageEntity;

import com.elvelin.framework.vip.entity.WwqEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class IntegerResponse extends BaseResponse implements Serializable {
    public int Data;
}
