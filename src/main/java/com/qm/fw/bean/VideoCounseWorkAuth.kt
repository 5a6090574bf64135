/*
 * Holds fourteen read-only properties; five are typed Any, so callers must check or cast those
 * values before use.
 */
package com.qm.fw.bean

data class VideoCounseWorkAuth(
    val certificateNo: Any,
    val city: String,
    val createTime: String,
    val entryTime: Any,
    val honor: String,
    val id: Int,
    val introduce: String,
    val isDelete: Int,
    val name: Any,
    val remark: Any,
    val speciality: String,
    val status: Int,
    val uid: Int,
    val workProve: Any
)
