/*
 * Holds fourteen fields, all non-null; flags such as isDelete are plain Ints, not Booleans.
 */
package com.qm.fw.bean

data class Comment(
    val avatars: String,
    val consultId: Int,
    val content: String,
    val createTime: String,
    val id: Int,
    val isDelete: Int,
    val level: Int,
    val name: String,
    val receiveUid: Int,
    val senderUid: Int,
    val star: Int,
    val time: String,
    val type: Int,
    val uid: Int
)
