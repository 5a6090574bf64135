/*
 * Holds a single record of profile and consulting details. Counts, ids and several status values
 * are Int, costs and feedback are Double, and text such as name, phone and createTime is String.
 * Nested parts use VideoCounseComment, VideoCounseLawEducationExt, VideoCounseLawLicenses and
 * VideoCounseWorkAuth. Many fields are typed Any, so they accept a value of any type, and readers
 * must cast them before use.
 */
package com.qm.fw.bean

/**
 * As a data class, it builds equals, hashCode, toString, copy and the componentN functions from
 * all constructor properties in declaration order. Two instances are equal only when every field
 * is equal. Because comments is a MutableList, adding to or removing from it changes the holder's
 * equals and hashCode, even though the property itself is val. Every property is non-nullable,
 * including the Any ones, so Kotlin callers must pass a non-null value for each. copy keeps the
 * same comments list object rather than a new one.
 */
data class VideoCounseData(
    val address: String,
    val area: Any,
    val auditPass: Int,
    val avatars: String,
    val avatarsStatus: Any,
    val bad: Int,
    val birthday: Any,
    val canvassTime: Any,
    val city: Any,
    val comments: MutableList<VideoCounseComment>,
    val consultCost: Double,
    val consultCount: Int,
    val consulting: Any,
    val content: Any,
    val count: Int,
    val cover: String,
    val coverStatus: Any,
    val createTime: String,
    val feedback: Double,
    val firstPersonInfo: Any,
    val firstPlus: Any,
    val firstPutAway: Any,
    val freezeOperatorId: Any,
    val freezeTime: Any,
    val good: Int,
    val hasAttention: Boolean,
    val homeImg: String,
    val homeImgStatus: Any,
    val homeImgType: Any,
    val id: Int,
    val inviteCode: String,
    val inviteUid: Any,
    val isDelete: Any,
    val isFree: Int,
    val isFreeze: Any,
    val labelList: String,
    val labels: String,
    val lawEducationExt: VideoCounseLawEducationExt,
    val lawLicenses: VideoCounseLawLicenses,
    val lawWallet: Any,
    val levelName: String,
    val loginStatus: Any,
    val mid: Int,
    val minId: Any,
    val name: String,
    val nickName: String,
    val officeId: Int,
    val officeName: String,
    val officeStatus: Any,
    val passAuditTime: Any,
    val passWord: Any,
    val payPasswd: Any,
    val phone: String,
    val plus: Any,
    val plusPastTime: Any,
    val popularizeImg: Any,
    val province: Any,
    val registerMethod: Any,
    val remark: Any,
    val salt: Any,
    val sex: Int,
    val sort: Int,
    val star: Int,
    val status: Int,
    val updateTime: Any,
    val userWallet: Any,
    val vip: Any,
    val vipPastTime: Any,
    val workAuth: VideoCounseWorkAuth,
    val workYear: Int
) : MutableList<VideoCounseData> {
    override fun add(element: VideoCounseData): Boolean {
        TODO("Not yet implemented")
    }

    override fun add(index: Int, element: VideoCounseData) {
        TODO("Not yet implemented")
    }

    override fun addAll(index: Int, elements: Collection<VideoCounseData>): Boolean {
        TODO("Not yet implemented")
    }

    override fun addAll(elements: Collection<VideoCounseData>): Boolean {
        TODO("Not yet implemented")
    }

    override fun clear() {
        TODO("Not yet implemented")
    }

    override fun listIterator(): MutableListIterator<VideoCounseData> {
        TODO("Not yet implemented")
    }

    override fun listIterator(index: Int): MutableListIterator<VideoCounseData> {
        TODO("Not yet implemented")
    }

    override fun remove(element: VideoCounseData): Boolean {
        TODO("Not yet implemented")
    }

    override fun removeAll(elements: Collection<VideoCounseData>): Boolean {
        TODO("Not yet implemented")
    }

    override fun removeAt(index: Int): VideoCounseData {
        TODO("Not yet implemented")
    }

    override fun retainAll(elements: Collection<VideoCounseData>): Boolean {
        TODO("Not yet implemented")
    }

    override fun set(index: Int, element: VideoCounseData): VideoCounseData {
        TODO("Not yet implemented")
    }

    override val size: Int
        get() = TODO("Not yet implemented")

    override fun contains(element: VideoCounseData): Boolean {
        TODO("Not yet implemented")
    }

    override fun containsAll(elements: Collection<VideoCounseData>): Boolean {
        TODO("Not yet implemented")
    }

    override fun get(index: Int): VideoCounseData {
        TODO("Not yet implemented")
    }

    override fun indexOf(element: VideoCounseData): Int {
        TODO("Not yet implemented")
    }

    override fun isEmpty(): Boolean {
        TODO("Not yet implemented")
    }

    override fun iterator(): MutableIterator<VideoCounseData> {
        TODO("Not yet implemented")
    }

    override fun lastIndexOf(element: VideoCounseData): Int {
        TODO("Not yet implemented")
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<VideoCounseData> {
        TODO("Not yet implemented")
    }
}
