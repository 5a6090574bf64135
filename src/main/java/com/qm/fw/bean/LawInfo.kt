/*
 * Pairs a LawInfoData payload with a msg String; neither is nullable.
 */
package com.qm.fw.bean

data class LawInfo(
    val data: LawInfoData,
    val msg: String
)
