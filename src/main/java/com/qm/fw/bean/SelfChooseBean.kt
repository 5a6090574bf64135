/*
 * Wraps a SelfChooseData payload with msg text; equality compares both fields.
 */
package com.qm.fw.bean

data class SelfChooseBean(
    val `data`: SelfChooseData,
    val msg: String
)
