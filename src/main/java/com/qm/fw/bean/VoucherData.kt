/*
 * Holds one voucher's fields as an immutable value whose Serializable marker lets java.io
 * serialization write it.
 */
package com.qm.fw.bean

import java.io.Serializable

data class VoucherData(
    val createTime: String,
    val id: Int,
    val pastTime: String,
    val price: Int,
    val psTime: String,
    val remark: String,
    val status: Int,
    val type: Int,
    val uid: Int,
    val use: Boolean
): Serializable
