package com.elvelin.framework.cashier.v2.response.entity;

import java.io.Serializable;

/**
 * A QR code the member scans to confirm the account an order uses.
 */
public class QREntity implements Serializable {
    public String id;
    public String url;
}
