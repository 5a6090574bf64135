/*
 * Boxes one mutable Int d; reassigning d changes this object's hashCode.
 */
package com.qm.fw.bean

data class StandardChargeData(
    var d: Int
)
