// Stand-in for the Alipay SDK's PayTask: no payment is ever made; payV2 answers at once with
// resultStatus "6001" (cancelled by the user). Test code may set resultStatus (e.g. "9000") to
// play a paid order.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "9000".equals(resultStatus) ? "" : "cancelled");
        return result;
    }
}
