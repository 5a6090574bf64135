/*
 * Read-only holder for one comment record, compared by value across all fourteen fields.
 */
package com.qm.fw.bean

data class VideoCounseComment(
    val avatars: Any,
    val consultId: Int,
    val content: String,
    val createTime: String,
    val id: Int,
    val isDelete: Any,
    val level: Int,
    val name: Any,
    val receiveUid: Int,
    val senderUid: Int,
    val star: Double,
    val time: String,
    val type: Any,
    val uid: Any
)
