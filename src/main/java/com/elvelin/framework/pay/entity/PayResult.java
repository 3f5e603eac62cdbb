package com.elvelin.framework.pay.entity;

import java.io.Serializable;

public class PayResult implements Serializable {
    // TODO ctors [1]
    // TODO method getResultStatus [0]
}
