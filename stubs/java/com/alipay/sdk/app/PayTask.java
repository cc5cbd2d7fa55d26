/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk-android), which is billing: no payment
 * through Alipay completes here. payV2 answers at once, as Alipay does when the payment is left
 * unfinished: resultStatus "6001" (not "9000", paid). Only a test's own call to answerNext may
 * make the next payV2 answer another status.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile String next;

    public PayTask(Activity activity) {
    }

    /** The result map of Alipay's payV2: resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = next;
        next = null;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status == null ? "6001" : status);
        result.put("result", "");
        result.put("memo", status == null ? "用户中途取消" : "");
        return result;
    }

    /** Tests only: the resultStatus the next payV2 answers. */
    public static void answerNext(String resultStatus) {
        next = resultStatus;
    }
}
