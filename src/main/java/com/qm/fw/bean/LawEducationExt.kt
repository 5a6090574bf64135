/*
 * Holds fifteen read-only values, with uid and id as separate Ints; createTime and graduateTime
 * stay Strings, so no date parsing occurs.
 */
package com.qm.fw.bean

data class LawEducationExt(
    val createTime: String,
    val diploma: String,
    val diplomaNum: String,
    val education: Int,
    val educationalBackground: String,
    val graduateTime: String,
    val id: Int,
    val isDelete: Int,
    val major: String,
    val name: String,
    val remark: String,
    val school: String,
    val schoolingCertificate: String,
    val status: Int,
    val uid: Int
)
