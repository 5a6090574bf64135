/*
 * Holds a single mutable integer id, which data-class equality and hashing are based on.
 */
package com.qm.fw.bean

data class DataBean(
    var id: Int
)
