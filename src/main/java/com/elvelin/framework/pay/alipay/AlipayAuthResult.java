package com.elvelin.framework.pay.alipay;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * The answer of Alipay's authorisation (authV2): resultStatus ("9000" when done) and result,
 * a query string whose result_code ("200" when granted) and auth_code are read out of it. With
 * removeBrackets the values lose the quotes or braces Alipay may wrap them in.
 */
public class AlipayAuthResult implements Serializable {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AlipayAuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = value.replaceAll("^[\"{]+|[\"}]+$", "");
            }
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
