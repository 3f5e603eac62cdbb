package com.elvelin.framework.cashier.v2.model;

import com.elvelin.framework.cashier.response.RedEnvelopeReceptionRes;

import java.io.Serializable;
import java.util.List;

/**
 * The receptions loaded so far and the last page they came from; kept across a re-creation.
 */
public class RedEnvelopeReceptionData implements Serializable {
    public int page;
    public List<RedEnvelopeReceptionRes.Item> data;
}
