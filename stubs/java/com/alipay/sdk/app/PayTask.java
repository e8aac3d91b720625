// Stand-in for Alipay's PayTask, replacing the served class: payV2 hands the order to the Alipay app or its H5 pay page
// and blocks until they answer, and neither exists under Robolectric. It answers unpaid (resultStatus 4000); only a
// test's own call to answerForTest makes it answer otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static Map<String, String> testAnswer;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer of the following payV2 calls (e.g. "9000" paid, "6001" cancelled); null resets. */
    public static void answerForTest(String resultStatus, String result) {
        if (resultStatus == null) {
            testAnswer = null;
            return;
        }
        testAnswer = new HashMap<>();
        testAnswer.put("resultStatus", resultStatus);
        testAnswer.put("result", result == null ? "" : result);
        testAnswer.put("memo", "");
    }

    /**
     * Ignores orderInfo and answers at once; Alipay's payV2 opens its pay flow.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        if (testAnswer != null) return new HashMap<>(testAnswer);
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "4000");
        answer.put("result", "");
        answer.put("memo", "支付宝不可用");
        return answer;
    }
}
