package com.elvelin.framework.pay.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Alipay's answer to a payment, as the pay call returns it: "resultStatus={9000};memo={...};result={...}".
 * resultStatus is "9000" when paid, "8000" while the payment is being confirmed, "4000" when it failed.
 */
public class PayResult implements Serializable {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            }
        }
    }

    private static String value(String part, String key) {
        String prefix = key + "={";
        if (!part.startsWith(prefix) || !part.endsWith("}")) {
            return null;
        }
        return part.substring(prefix.length(), part.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
