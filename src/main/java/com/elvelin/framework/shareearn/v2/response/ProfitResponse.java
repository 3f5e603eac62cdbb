/*
 * Reply whose Data is the seller's profit info: the total plus the day, month and year entries.
 */
package com.elvelin.framework.shareearn.v2.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.shareearn.v2.response.entity.ProfitInfoEntity;

import java.io.Serializable;

public class ProfitResponse extends BaseResponse implements Serializable {
    public ProfitInfoEntity Data;
}
