/*
 * Holds a Long length, a String count, unlike HistoryConsultData's Int, and a read-only
 * HostoryDetailVo list.
 */
package com.qm.fw.bean

data class HostoryData(
    val consultLength: Long,
    val consultTimes: String,
    val detailVos: List<HostoryDetailVo>
)
