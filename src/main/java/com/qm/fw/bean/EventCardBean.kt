/*
 * Mutable record of two integer ids and three strings, compared by all five.
 */
package com.qm.fw.bean

data class EventCardBean(
    var card_id: Int,
    var lawyersId: Int,
    var headImg: String,
    var officeName: String,
    var name: String
)
