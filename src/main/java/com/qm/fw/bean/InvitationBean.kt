package com.qm.fw.bean

/**
 * 邀请好友信息
 */
data class InvitationBean(
    val data: InvitationData,
    val msg: String
)
