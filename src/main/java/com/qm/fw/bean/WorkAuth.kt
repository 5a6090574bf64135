/*
 * Holds one record's certificate, entry, status and owner fields as an immutable data value.
 */
package com.qm.fw.bean

data class WorkAuth(
    val certificateNo: String,
    val city: String,
    val createTime: String,
    val entryTime: String,
    val honor: String,
    val id: Int,
    val introduce: String?,
    val isDelete: Int,
    val name: String,
    val remark: String,
    val speciality: String,
    val status: Int,
    val uid: Int,
    val workProve: String
)
