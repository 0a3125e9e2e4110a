/*
 * Reads the reply map of an authorisation call: it copies resultStatus and scans the result text,
 * split on &, for a result_code pair. A null map or a missing result leaves the fields null.
 */
package com.lantario.fine.alipay;

import java.util.Map;

/**
 * The map Alipay's AuthTask answers: resultStatus and a result "key=value&..." holding result_code
 * ("200" = authorised).
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // Every pair is checked, so if result_code appears twice the last one wins.
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = pair.substring("result_code=".length());
                // With removeBrackets, a quoted "200" becomes 200. The length check keeps a lone
                // quote from reaching substring(1, 0), which would throw.
                if (removeBrackets && resultCode.startsWith("\"") && resultCode.endsWith("\"")
                        && resultCode.length() > 1) {
                    resultCode = resultCode.substring(1, resultCode.length() - 1);
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
