/*
 * Immutable record that pairs two image strings with integer fields and two timestamp strings.
 */
package com.qm.fw.bean

data class Data(
    val createTime: String,
    val id: Int,
    val img1: String,
    val img2: String,
    val name: Int,
    val status: Int,
    val uid: Int,
    val updateTime: String
)
