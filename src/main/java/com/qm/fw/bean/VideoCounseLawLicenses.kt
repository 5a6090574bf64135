/*
 * Holds seventeen read-only, non-nullable properties as one immutable value; as a data class it
 * gets value equality, hashCode, toString and copy.
 */
package com.qm.fw.bean

data class VideoCounseLawLicenses(
    val category: Int,
    val certificate: String,
    val certificateCheck: String,
    val city: String,
    val createTime: String,
    val grantTime: String,
    val id: Int,
    val isDelete: Int,
    val level: Int,
    val licensingBodies: String,
    val name: String,
    val number: String,
    val profession: String,
    val remark: String,
    val status: Int,
    val uid: Int,
    val workYear: Int
)
