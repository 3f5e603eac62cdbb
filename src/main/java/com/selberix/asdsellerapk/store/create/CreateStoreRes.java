/*
 * Response body for store creation; its Data record carries no fields.
 */
package com.selberix.asdsellerapk.store.create;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;

public class CreateStoreRes extends BaseResponse
{
    public static class Data implements Serializable
    {

    }

    public CreateStoreRes.Data Data;
}
