/*
 * Stand-in for the Alipay SDK's PayTask (a billing service the registry does not serve). It pays
 * nothing: payV2 answers "6001" (the user left the payment) unless a test has set another status.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Only tests call this, to play an Alipay that answers with the given status. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /**
     * Ignores orderInfo; Alipay's payV2 runs that payment instead.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
