/*
 * Pairs a nullable DataBean with a non-null msg, so check data before use.
 */
package com.qm.fw.bean

data class BaseBean(
    val data: DataBean?,
    val msg: String
)
