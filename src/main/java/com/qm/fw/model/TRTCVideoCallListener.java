/*
 * Declares callbacks that report a call's course: incoming invitations, unanswered, timed-out,
 * cancelled, busy, rejected and ended calls, errors, invitee-list changes, participants joining
 * and leaving, video and audio availability, and volume changes. An implementer must supply all
 * fourteen methods, since none has a default body.
 */
package com.qm.fw.model;

import java.util.List;
import java.util.Map;

/**
 * The final markers on parameters here do not bind implementations, which may declare the same
 * parameters without final.
 */
public interface TRTCVideoCallListener {

    // 收到来电
    void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType);

    // 对方无响应
    void onNoResp(final String user);

    // 通话超时未应答
    void onCallingTimeout();

    // 收到取消
    void onCallingCancel();

    // 对方忙线
    void onLineBusy(final String user);

    // 对方拒绝
    void onReject(final String user);

    // 通话结束
    void onCallEnd();


    // 发生错误
    void onError(final int code, final String msg);

    // 邀请列表变更
    void onGroupCallInviteeListUpdate(List<String> userIdList);

    // 用户加入
    void onUserEnter(String userId);

    // 用户离开
    void onUserLeave(String userId);

    // 用户是否开启视频
    void onUserVideoAvailable(final String userId, boolean available);

    // 用户是否开启语音
    void onUserAudioAvailable(final String userId, boolean available);

    // 用户音量大小变更
    void onUserVoiceVolume(final Map<String, Integer> volumeMap);
}
