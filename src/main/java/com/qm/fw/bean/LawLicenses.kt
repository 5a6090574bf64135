/*
 * Holds one certificate record as read-only values; as a data class, records with equal fields
 * compare equal, and copy() produces changed versions.
 */
package com.qm.fw.bean

data class LawLicenses(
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
