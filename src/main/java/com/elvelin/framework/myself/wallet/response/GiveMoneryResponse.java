/*
 * Wraps a response whose Data is a list of GiveMoneryListEnty rows, with BaseResponse's success
 * check and Message.
 */
package com.elvelin.framework.myself.wallet.response;

import com.elvelin.framework.myself.wallet.enty.GiveMoneryListEnty;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class GiveMoneryResponse extends BaseResponse implements Serializable {
    public List<GiveMoneryListEnty> Data;
}
