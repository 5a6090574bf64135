/*
 * Gathers app-wide mutable flags, string key constants and notification constants in one
 * singleton. It also provides two lookups that convert education labels to codes 1 to 4 and back.
 */
package com.qm.fw.utils

object MyConfig {
    /**
     * These vars are mutable state shared by every caller in the process, with no synchronization.
     */
    var getCardIdCount = 0
    var pay_type = 0 //免费，1-测试支付，2-保函,3-保函保单
    var is_detail = false
    var is_user_video_fragment = false //是否判断Fragment 显示
    const val DEFAULT_INT_VALUE = -1
    const val SDKAPPID = "sdkappid"
    const val USER_PHONE = "user_phone"
    const val USER_PASSWORD = "pass_word"
    const val SET_QX = "set_quanxian"
    const val AGREEMENT = "Agreement"
    const val NOTIFICATION_VIDEO_ID = 1011
    const val NOTIFICATION_VIDEO_NAME = "quanminfawu_video"
    const val NOTIFICATION_VIDEO_TYPE = "qmfw_notification_type_video"
    const val NOTIFICATION_MESSAGE_TYPE = "qmfw_notification_type_message"

    //type 1:专科 2:本科 3:硕士 4:博士
    fun getEduId(str: String): Int {
        // Unknown or empty labels fall through the when and yield 0, which getEduStr turns back
        // into an empty string.
        when (str) {
            "专科" -> return 1
            "本科" -> return 2
            "硕士" -> return 3
            "博士" -> return 4
        }
        return 0
    }

    /**
     * Inverse of getEduId for codes 1 to 4; for example 2 gives "本科", while any other code,
     * including 0 or DEFAULT_INT_VALUE, gives "".
     */
    fun getEduStr(type: Int): String {
        when (type) {
            1 -> return "专科"
            2 -> return "本科"
            3 -> return "硕士"
            4 -> return "博士"
        }
        return ""
    }


    const val MY_HEAD = "my_head"


    const val NOT_SHOW_APP_UPDATE = "not_show_app_update"
    const val CARD_ID = "card_id"

    var checkPosition = 0

    const val VOUCHERS_CHECK_TYPE_1 = 1       //我的代金券
    const val VOUCHERS_CHECK_TYPE_2 = 2       //选择法律代理人
    const val VOUCHERS_CHECK_TYPE_3 = 3       //选择合同
    const val VOUCHERS_CHECK_TYPE_4 = 4       //选择手机号

    const val LVSHI_ID = "lvshi_id"
    const val LVSHI_HEAD = "lvshi_head"
    const val LVSHI_NAME = "lvshi_name"
    const val LVSHI_OFFICE = "lvshi_lvsuo"

    //合同类型
    const val HETONG_TYPE = "hetong_type"

}
