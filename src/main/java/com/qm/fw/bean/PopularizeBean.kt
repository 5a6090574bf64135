/*
 * Pairs a Data payload with a msg string; both are read-only.
 */
package com.qm.fw.bean

data class PopularizeBean(
    val `data`: Data,
    val msg: String
)
