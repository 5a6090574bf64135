// Stand-in for Alipay SDK: payment; the Alipay app is not installed here, so every payment answers unpaid ("6001") unless a test has called the test-only hook setNextResult. A paid answer is settled as Alipay's server would: the trade is posted to the notify_url that the order string names.
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static Map<String, String> nextResult;

    public PayTask(Activity activity) {
    }

    /** Test-only: the next payV2 call answers this result (e.g. resultStatus "9000") instead of the unpaid one. */
    public static synchronized void setNextResult(Map<String, String> result) {
        nextResult = result == null ? null : new HashMap<>(result);
    }

    private static synchronized Map<String, String> takeNextResult() {
        Map<String, String> result = nextResult;
        nextResult = null;
        return result;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = takeNextResult();
        if (result != null) {
            if ("9000".equals(result.get("resultStatus"))) {
                notifyPaid(orderInfo);
            }
            return result;
        }
        result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "Alipay is not installed");
        return result;
    }

    /** Posts trade_status TRADE_SUCCESS with the order's out_trade_no and total_amount to its notify_url, if it names one. */
    private static void notifyPaid(String orderInfo) {
        try {
            Map<String, String> order = new HashMap<>();
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            String notifyUrl = order.get("notify_url");
            if (notifyUrl == null || order.get("biz_content") == null) return;
            JSONObject biz = new JSONObject(order.get("biz_content"));
            String form = "trade_status=TRADE_SUCCESS"
                    + "&out_trade_no=" + URLEncoder.encode(biz.optString("out_trade_no"), "UTF-8")
                    + "&total_amount=" + URLEncoder.encode(biz.optString("total_amount"), "UTF-8");
            // Alipay's SDK makes no such request; Alipay's server posts the notice, with more
            // fields and a sign.
            HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }
}
