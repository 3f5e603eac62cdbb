package com.elvelin.framework.pay.alipay;

import java.io.Serializable;

public class AlipayAuthResult implements Serializable {
}
