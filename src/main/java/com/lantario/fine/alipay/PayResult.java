/*
 * Copies resultStatus and result out of a payment reply map unchanged. A null map or a missing key
 * leaves that field null.
 */
package com.lantario.fine.alipay;

import java.util.Map;

/**
 * The map Alipay's PayTask answers: resultStatus ("9000" = paid) and result.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
