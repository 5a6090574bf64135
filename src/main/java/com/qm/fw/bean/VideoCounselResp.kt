/*
 * Pairs a non-null VideoCounseData payload with a msg string; the payload type differs from
 * VideoCounselBean's.
 */
package com.qm.fw.bean

data class VideoCounselResp(
    val data: VideoCounseData,
    val msg: String
)
