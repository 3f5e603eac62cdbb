package com.selberix.asdsellerapk.main.main.entity;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.util.List;

/**
 * Server reply whose Data is the list of reward tasks; a missing list arrives as null, not empty.
 */
public class HotFragmentResponse extends BaseResponse {

    public List<RewardTaskEntity> Data;
}
