/*
 * Carries a list of Int values beside a msg string, each read-only.
 */
package com.qm.fw.bean

data class StandardCharge(
    val data: List<Int>,
    val msg: String
)
