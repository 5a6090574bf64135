/*
 * Runs Alipay payment and authorisation through PayTask and AuthTask, each on a new thread, then
 * posts the result map to the main looper for handling. A successful payment shows a toast and
 * posts RxBus events chosen by MyConfig's pay type; a failed one only logs and toasts. A
 * successful authorisation parses the auth code out of the result string and passes it to the
 * Callback. The payment result is never returned to the caller.
 */
package com.qm.fw.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.blankj.rxbus.RxBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay payment and sign-in. The SDK calls block, so they run on a worker thread and the result
 * is handled on the main thread. A paid order is announced on RxBus by MyConfig.pay_type, the
 * same events WXPayEntryActivity posts for WeChat Pay.
 */
public class MyALipayUtils {

    private static final String TAG = "MyALipayUtils";
    /**
     * Alipay's resultStatus for a completed operation; any other code is handled as a failure.
     */
    private static final String RESULT_SUCCESS = "9000";

    /**
     * Bound to the main looper so toasts and the callback run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;

    public interface Callback {
        void onResult(String authCode);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void toALiPay(final Activity activity, final String orderInfo) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            handler.post(() -> onPayResult(activity, result));
        }).start();
    }

    /**
     * Returns this so setCallback can be chained; the callback is read only when the result is
     * handled, so setting it right after this call still works.
     */
    public MyALipayUtils toAuthLogin(final Activity activity, final String authInfo) {
        new Thread(() -> {
            Map<String, String> result = new AuthTask(activity).authV2(authInfo, true);
            handler.post(() -> onAuthResult(activity, result));
        }).start();
        return this;
    }

    private void onPayResult(Activity activity, Map<String, String> result) {
        // A missing resultStatus also counts as failure, since equals is called on the constant.
        if (!RESULT_SUCCESS.equals(result.get("resultStatus"))) {
            Log.e(TAG, "支付宝支付失败: " + result.get("resultStatus") + " " + result.get("memo"));
            Toast.makeText(activity, "支付失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
        // Pay type 1 posts two events; a value outside 1 to 4 posts nothing after the success
        // toast.
        int payType = MyConfig.INSTANCE.getPay_type();
        if (payType == 1) {
            RxBus.getDefault().post("success", "send_money");
            RxBus.getDefault().post("success", "get_money");
        } else if (payType == 2) {
            RxBus.getDefault().post("success", "pay_pfk_success");
        } else if (payType == 3) {
            RxBus.getDefault().post("success", "get_vip");
        } else if (payType == 4) {
            RxBus.getDefault().post("success", "hetong_goumaichenggong");
        }
    }

    /**
     * The result string reads like "success=true&auth_code=X&result_code=200&user_id=Y"; values
     * may be quoted.
     */
    private void onAuthResult(Activity activity, Map<String, String> result) {
        // fields stays empty on any failed status, so authCode below is null and one branch
        // handles both a bad status and a missing code.
        Map<String, String> fields = new HashMap<>();
        String text = result.get("result");
        if (RESULT_SUCCESS.equals(result.get("resultStatus")) && text != null) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                // eq > 0 skips pieces with no '=' and pieces that start with '=', which have no
                // key.
                if (eq > 0) {
                    // Quotes are stripped from the value, so auth_code="X" stores X.
                    fields.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
                }
            }
        }
        String authCode = fields.get("auth_code");
        if (TextUtils.isEmpty(authCode)) {
            Log.e(TAG, "支付宝授权失败: " + result.get("resultStatus") + " " + result.get("memo"));
            Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.e(TAG, "支付宝授权成功 user_id=" + fields.get("user_id"));
        // With no callback set, the auth code is only logged and then dropped.
        if (callback != null) {
            callback.onResult(authCode);
        }
    }
}
