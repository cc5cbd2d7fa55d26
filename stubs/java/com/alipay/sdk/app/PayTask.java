/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk-android), which is billing: no payment
 * through Alipay completes here. payV2 answers at once, as Alipay does when the payment is left
 * unfinished: resultStatus "6001" (not "9000", paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** The result map of Alipay's payV2: resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // orderInfo is ignored and no payment page opens, unlike Alipay.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
