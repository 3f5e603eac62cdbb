package com.elvelin.framework.http.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.http.response.entity.SquareEntity;

import java.util.List;

/** get_square_top_list: the shops shown at the top of the square. */
public class SquareResponse extends BaseResponse {
    public List<SquareEntity> DATA;
}
