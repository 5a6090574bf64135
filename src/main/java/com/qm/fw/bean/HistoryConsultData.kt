/*
 * Groups a consult length and count with HistoryConsultDetailVo entries, whose ArrayList stays
 * mutable behind a fixed reference.
 */
package com.qm.fw.bean

import java.util.ArrayList

data class HistoryConsultData(
    val consultLength: Int,
    val consultTimes: Int,
    val detailVos: ArrayList<HistoryConsultDetailVo>
)
