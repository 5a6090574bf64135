/*
 * Read-only holder for one education record, compared by value across all fifteen fields.
 */
package com.qm.fw.bean

/**
 * Every field is non-null and concretely typed, so construction requires a value for each.
 */
data class VideoCounseLawEducationExt(
    val createTime: String,
    val diploma: String,//毕业证书
    val diplomaNum: String,//毕业证书编号
    val education: Int,//毕业学历
    val educationalBackground: String,
    val graduateTime: String,//毕业时间
    val id: Int,
    val isDelete: Int,
    val major: String,//专业
    val name: String,//姓名
    val remark: String,
    val school: String,//录取院校/毕业院校
    val schoolingCertificate: String,//学籍证明
    val status: Int,//毕业状态
    val uid: Int
)
