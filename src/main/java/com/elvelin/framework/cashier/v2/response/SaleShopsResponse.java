/*
 * Server answer whose Data holds the seller's sale shop and the shops he works for.
 */
package com.elvelin.framework.cashier.v2.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import com.elvelin.framework.cashier.v2.response.entity.SaleShopsEntity;

public class SaleShopsResponse extends BaseResponse implements Serializable {
    public SaleShopsEntity Data;
}
