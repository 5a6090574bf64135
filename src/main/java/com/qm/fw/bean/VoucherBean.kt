/*
 * Wraps a non-null list of VoucherData items with a msg string; the list may be empty.
 */
package com.qm.fw.bean

data class VoucherBean(
    val data: List<VoucherData>,
    val msg: String
)
