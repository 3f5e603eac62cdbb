/*
 * Wraps one AddressEntity in Data, alongside BaseResponse's success status and Message.
 */
package com.elvelin.framework.auth.response;

import com.elvelin.framework.auth.entity.AddressEntity;
import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class AddressResponse extends BaseResponse implements Serializable {
    public AddressEntity Data;
}
