package com.elvelin.framework.pay.alipay;

import java.io.Serializable;

public class AlipayAuthResult implements Serializable {
    // TODO ctors [3]
    // TODO method getAuthCode [0]
    // TODO method getResultCode [0]
    // TODO method getResultStatus [0]
}
