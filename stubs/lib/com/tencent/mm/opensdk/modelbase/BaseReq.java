// Stand-in for WeChat OpenSDK: a request sent to (or coming from) the WeChat app.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public String openId;

    public abstract int getType();
}
