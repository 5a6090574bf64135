/*
 * Holds eight read-only values; createTime stays as unparsed text.
 */
package com.qm.fw.bean

data class Label(
    val createTime: String,
    val icon: String,
    val id: Int,
    val isDelete: Int,
    val label: String,
    val remarks: String,
    val sort: Int,
    val status: Int
)
