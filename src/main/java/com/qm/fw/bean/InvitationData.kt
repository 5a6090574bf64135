/*
 * Invitation counts plus a mutable InvitationUserDetail list, carried in InvitationBean.data.
 */
package com.qm.fw.bean

data class InvitationData(
    val identityNum: Int,
    val total: Int,
    val userDetails: MutableList<InvitationUserDetail>,
    val vip1: Int,
    val vip2: Int
)
