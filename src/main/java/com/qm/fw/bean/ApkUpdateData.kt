/*
 * Holds update fields; only id and refresh are non-null, every String may be null.
 */
package com.qm.fw.bean

import java.io.Serializable

data class ApkUpdateData(
    val content: String?,
    val createTime: String?,
    val downloadUrl: String?,
    val id: Int,
    val refresh: Boolean,
    val osType: String?,
    val updateTime: String?,
    val version: String?
) : Serializable
