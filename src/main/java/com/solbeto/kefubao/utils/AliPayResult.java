/*
 * Reads resultStatus and result from the raw map returned by the payment call. A key missing from
 * the map leaves its field null.
 */
package com.solbeto.kefubao.utils;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回结果，resultStatus 为 "9000" 表示支付成功
 */
public class AliPayResult {
    private String resultStatus;
    private String result;

    public AliPayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
