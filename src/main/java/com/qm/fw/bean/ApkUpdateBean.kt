/*
 * Holds an ApkUpdateData payload alongside a non-null msg string.
 */
package com.qm.fw.bean

data class ApkUpdateBean(
    val data: ApkUpdateData,
    val msg: String
)
