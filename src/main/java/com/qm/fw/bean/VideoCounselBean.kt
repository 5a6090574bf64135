/*
 * Pairs a non-null VideoCounselData payload with a msg string in one immutable value.
 */
package com.qm.fw.bean

data class VideoCounselBean(
    val `data`: VideoCounselData,
    val msg: String
)
