/*
 * Wraps one HistoryConsultData payload with a message string, both fixed at construction.
 */
package com.qm.fw.bean

data class HistoryConsultBean(
    val data: HistoryConsultData,
    val msg: String
)
