// Stand-in for Alipay SDK: sign-in authorisation; the Alipay app is not installed here, so it answers "6001" (cancelled) unless a test has called the test-only hook setNextResult.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    private static Map<String, String> nextResult;

    public AuthTask(Activity activity) {
    }

    /** Test-only: the next authV2 call answers this result (resultStatus "9000", result "success=true&auth_code=...&result_code=200&user_id=...") instead of the cancelled one. */
    public static synchronized void setNextResult(Map<String, String> result) {
        nextResult = result == null ? null : new HashMap<>(result);
    }

    private static synchronized Map<String, String> takeNextResult() {
        Map<String, String> result = nextResult;
        nextResult = null;
        return result;
    }

    /**
     * authInfo and showLoading are ignored; nothing is checked or shown.
     */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = takeNextResult();
        if (result != null) {
            return result;
        }
        result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Alipay is not installed");
        return result;
    }
}
