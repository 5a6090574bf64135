/*
 * Holds eleven non-null fields; month, quarter and year are Strings, but workYear is Int.
 */
package com.qm.fw.bean

data class Consulting(
    val createTime: String,
    val id: Int,
    val isDelete: Int,
    val level: Int,
    val minute: String,
    val month: String,
    val parent: Int,
    val quarter: String,
    val remark: String,
    val workYear: Int,
    val year: String
)
