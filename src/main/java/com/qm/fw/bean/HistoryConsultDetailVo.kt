/*
 * Immutable record of one consult entry, holding user ids and names, a Long length, an Int time
 * and a comment flag.
 */
package com.qm.fw.bean

data class HistoryConsultDetailVo(
    val avatar: String,
    val consultDate: String,
    val consultLength: Long,
    val consultTime: Int,
    val hasComment: Boolean,
    val homeImg: String,
    val id: Int,
    val uid: Int,
    val uname: String
)
