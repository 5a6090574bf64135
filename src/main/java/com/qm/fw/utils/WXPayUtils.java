/*
 * Holds the prepay fields set through WXPayBuilder and turns them into a PayReq for the WeChat
 * SDK. toWXPayAndSign registers the app id, stops with a toast when WeChat is missing, fills the
 * request from the builder and then either keeps the server's sign or computes an MD5 one. Only
 * then is the request sent.
 */
package com.qm.fw.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * WeChat Pay from the server's prepay order. The outcome arrives later in WXPayEntryActivity;
 * only a request that cannot be sent is reported here.
 */
public class WXPayUtils {

    /**
     * The builder object itself is kept, so setters called on it after build() still change the
     * next request.
     */
    private final WXPayBuilder builder;

    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    /** When key is given the request is signed here, otherwise the server's sign is used. */
    public void toWXPayAndSign(Context context, String appId, String key) {
        // The API is created without an app id; registerApp then uses the caller's appId.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "未安装微信，无法支付", Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq req = new PayReq();
        // The builder's app id wins; the caller's is used only when the builder has none, and the
        // local sign covers whichever is chosen.
        req.appId = TextUtils.isEmpty(builder.appId) ? appId : builder.appId;
        req.partnerId = builder.partnerId;
        req.prepayId = builder.prepayId;
        req.packageValue = builder.packageValue;
        req.nonceStr = builder.nonceStr;
        req.timeStamp = builder.timeStamp;
        // The sign reads the finished request, so this step must stay after every field above is
        // set.
        req.sign = TextUtils.isEmpty(key) ? builder.sign : sign(req, key);
        // False means the request never reached WeChat; true only means it was handed over.
        if (!api.sendReq(req)) {
            Toast.makeText(context, "支付失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /** MD5 of the parameters in key order plus "&key=", upper case. */
    private static String sign(PayReq req, String key) {
        // Parameters follow ascending key order and "&key=" comes last; changing the order changes
        // the signature.
        String text = "appid=" + req.appId
                + "&noncestr=" + req.nonceStr
                + "&package=" + req.packageValue
                + "&partnerid=" + req.partnerId
                + "&prepayid=" + req.prepayId
                + "&timestamp=" + req.timeStamp
                + "&key=" + key;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // Each digest byte becomes two upper-case hex digits, so 0x0a gives "0A" and the
                // 16 bytes give 32 characters.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform, so these checked exceptions are
            // wrapped as unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Every field is optional; any that is not set stays null and is copied into the PayReq as
     * null.
     */
    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
