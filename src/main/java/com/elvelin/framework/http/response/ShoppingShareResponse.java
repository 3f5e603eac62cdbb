/*
 * Answer whose Data is one ShoppingShareEntity with the content of a shopping share.
 */
package com.elvelin.framework.http.response;

import com.elvelin.framework.http.response.entity.ShoppingShareEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class ShoppingShareResponse extends BaseResponse implements Serializable {
    public ShoppingShareEntity Data;
}
