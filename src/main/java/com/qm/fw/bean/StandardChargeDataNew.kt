/*
 * Holds a mutable d and flag; reassigning either changes equals and hashCode.
 */
package com.qm.fw.bean

data class StandardChargeDataNew(
    var d: Int,
    var flag: Boolean
)
