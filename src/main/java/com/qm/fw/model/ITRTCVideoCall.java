/*
 * Declares two operations: closing the camera and removing a listener.
 */
package com.qm.fw.model;

public interface ITRTCVideoCall {

    void closeCamera();

    void removeListener(TRTCVideoCallListener listener);
}
