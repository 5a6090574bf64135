/*
 * Carries one consultation history record; only hasComment can be reassigned, and only avatar may
 * be null.
 */
package com.qm.fw.bean

data class HostoryDetailVo(
    val avatar: String?,
    val consultDate: String,
    val consultLength: Long,
    val consultTime: Int,
    var hasComment: Boolean,
    val homeImg: String,
    val id: Int,
    val uid: Int,
    val uname: String
)
