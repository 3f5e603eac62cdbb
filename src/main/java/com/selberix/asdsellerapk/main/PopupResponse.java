package com.selberix.asdsellerapk.main;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.util.List;

/**
 * Data is a list of popup groups, each grouped by window type.
 */
public class PopupResponse extends BaseResponse {
    public List<PopupTypeEntity> Data;
}
