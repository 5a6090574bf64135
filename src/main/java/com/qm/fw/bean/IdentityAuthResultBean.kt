package com.qm.fw.bean

/**
 * 身份认证结果
 */
data class IdentityAuthResultBean(
    val data: IdentityAuthResultData,
    val msg: String
)
