// Stand-in for Tencent IM SDK (V2TIM): listener told of C2C text messages that reach the signed-in user.
package com.tencent.imsdk.v2;

public abstract class V2TIMSimpleMsgListener {
    public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
    }
}
