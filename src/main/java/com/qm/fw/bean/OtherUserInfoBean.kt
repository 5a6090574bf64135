/*
 * Wraps an OtherUserInfoData payload with a msg string; both are read-only.
 */
package com.qm.fw.bean

data class OtherUserInfoBean(
    val data: OtherUserInfoData,
    val msg: String
)
