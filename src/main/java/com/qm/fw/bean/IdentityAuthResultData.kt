/*
 * Holds the identity record carried in IdentityAuthResultBean.data; every property is read-only
 * and non-null.
 */
package com.qm.fw.bean

data class IdentityAuthResultData(
    val birthday: String,
    val createTime: String,
    val id: Int,
    val idCardFront: String,
    val idCardRear: String,
    val idNumber: String,
    val img: String,
    val isDelete: Int,
    val name: String,
    val remark: String,
    val sex: String,
    val status: Int,
    val uid: Int
)
