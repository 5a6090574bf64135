/*
 * Receives WeChat SDK callbacks for this app and closes itself once a response arrives. onCreate
 * registers the app id and hands the launching intent to IWXAPI.handleIntent, with this activity
 * as the event handler. Later intents from onNewIntent and onActivityResult go through the same
 * call. A receiver registered in onCreate and unregistered in onDestroy registers the app id again
 * when the refresh action arrives.
 */
package com.qm.fw.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调Activity
 */

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    private static final String WX_APPID = "YOUR_WX_APPID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WX_APPID, true);
        api.registerApp(WX_APPID);
        try {
            // An accepted intent is dispatched to onReq or onResp. A false return shows the toast,
            // logs and finishes. An exception is only printed, leaving the activity open.
            boolean is = api.handleIntent(getIntent(), this);
            if (!is) {
                Toast.makeText(this, "参数不合法", Toast.LENGTH_SHORT).show();
                Log.e("WXEntryActivity", "参数不合法，未被SDK处理，退出");
                this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the try, so it runs even when handling failed or finish was called.
        // onDestroy depends on this registration to unregister.
        registerReceiver(receiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        api.handleIntent(data, this);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            api.registerApp(WX_APPID);
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent. The activity finishes
        // right after dispatch.
        setIntent(intent);
        api.handleIntent(intent, this);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(receiver);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Every branch finishes the same way; the cases only label outcomes. finish() does not
        // leave the method, so the log below runs for each response.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //同意授权与分享
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户拒绝授权与取消分享
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //用户拒绝授权与取消分享
                finish();
                break;
            default:
                //未知
                finish();
                break;
        }

        Log.e("WXEntryActivity", baseResp.errCode + "----" + baseResp.errStr + "   " + baseResp.openId);
    }
}
