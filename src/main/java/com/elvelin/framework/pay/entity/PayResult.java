package com.elvelin.framework.pay.entity;

import java.io.Serializable;

public class PayResult implements Serializable {
}
