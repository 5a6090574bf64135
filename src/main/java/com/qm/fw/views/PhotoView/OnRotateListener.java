package com.qm.fw.views.PhotoView;

/**
 * Callback carrying the three rotation angles, one per axis.
 */
public interface OnRotateListener {
    /**
     * 监听旋转角度
     *
     * @param rotationX
     * @param rotationY
     * @param rotationZ
     */
    void onRotate(float rotationX, float rotationY, float rotationZ);
}
