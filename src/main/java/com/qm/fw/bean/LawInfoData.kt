/*
 * Holds one lawyer's profile as a single value: identity and contact details, ratings and counts,
 * consulting price, membership flags with their expiry times, wallet balances, and nested license,
 * education, work-authorization, consulting and comment data. Status fields such as plus, vip, sex
 * and officeStatus are plain Int codes, with their meanings noted beside them.
 */
package com.qm.fw.bean

/**
 * Only hasAttention is a var, so it can be flipped in place; any other change needs copy(). As a
 * data class, equals and hashCode cover every property, including hasAttention, so flipping it
 * changes the hash of an instance already kept in a hash-based set or map. Only city, cover,
 * homeImg and name are nullable.
 */
data class LawInfoData(
        val address: String,
        val area: String,//区
        val auditPass: Int,
        val avatars: String,
        val avatarsStatus: Int,
        val bad: Int,
        val birthday: String,
        val canvassTime: String,
        val city: String?,
        val comments: List<Comment>,
        val consultCost: Int,
        val consultCount: Int,
        val consulting: Consulting,
        val content: String,
        val count: Int,
        val cover: String?,
        val coverStatus: Int,
        val createTime: String,
        val feedback: Int,
        val firstPersonInfo: Boolean,
        val firstPlus: Boolean,
        val firstPutAway: Boolean,
        val freezeOperatorId: Int,
        val freezeTime: String,
        val good: Int,
        var hasAttention: Boolean,
        val homeImg: String?,
        val homeImgStatus: Int,
        val homeImgType: Int,
        val id: Int,
        val inviteCode: String,
        val inviteUid: Int,
        val isDelete: Int,
        val isFree: Int,
        val isFreeze: Int,
        val labelList: String,
        val labels: String,
        val lawEducationExt: LawEducationExt,
        val lawLicenses: LawLicenses,
        val lawWallet: Double,
        val levelName: String,
        val loginStatus: Int,
        val mid: Int,
        val minId: Int,
        val name: String?,
        val nickName: String,
        val officeId: Int,
        val officeName: String,//表示律师事务所名字
        val officeStatus: Int,//律师工作状态(1：在岗  0：离职 )
        val passAuditTime: String,
        val passWord: String,
        val payPasswd: String,
        val phone: String,
        val plus: Int,//plus会员(0不是,1是)
        val plusPastTime: String,
        val popularizeImg: String,//推广图
        val province: String,
        val registerMethod: Int,
        val remark: String,
        val salt: String,
        val sex: Int,//性別（1：男  2：女 0：未知）
        val sort: Int,
        val star: Int,
        val status: Int,
        val updateTime: String,
        val userWallet: Double,
        val vip: Int,//是否VIP: 0否，1是
        val vipPastTime: String,//会员到期时间
        val workAuth: WorkAuth,
        val workYear: Int//执业年限

)
