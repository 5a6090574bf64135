/*
 * Pairs a plain String data value with a non-null msg string.
 */
package com.qm.fw.bean

data class ChargingBean(
    val data: String,
    val msg: String
)
