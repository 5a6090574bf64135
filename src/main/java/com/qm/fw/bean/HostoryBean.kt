/*
 * Wraps one HostoryData payload with a message string, both fixed at construction.
 */
package com.qm.fw.bean

data class HostoryBean(
    val data: HostoryData,
    val msg: String
)
