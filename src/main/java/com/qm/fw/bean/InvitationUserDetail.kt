/*
 * Holds twelve read-only values; the generated equals, hashCode and copy compare and duplicate all
 * of them.
 */
package com.qm.fw.bean

data class InvitationUserDetail(
    val accumulative: Int,
    val avatar: String,
    val count: Int,
    val createTime: String,
    val hasIdentity: Int,
    val id: Int,
    val inviteUser: Int,
    val invitedUser: Int,
    val isDelete: Int,
    val isDistributeBonus: Int,
    val name: String,
    val updateTime: String
)
