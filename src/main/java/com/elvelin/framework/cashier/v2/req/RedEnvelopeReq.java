package com.elvelin.framework.cashier.v2.req;

import java.io.Serializable;

/**
 * Asks for red envelope codes of the seller, for envelopes of the given values (yuan).
 */
public class RedEnvelopeReq implements Serializable {
    public String RedEpAction = "get_redep_code";
    public String dxm_seller;
    public int[] vals;
}
