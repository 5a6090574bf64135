/*
 * Groups the Label and Lawyer lists; equality compares both lists element by element.
 */
package com.qm.fw.bean

data class SelfChooseData(
    val labels: List<Label>,
    val lawyers: List<Lawyer>
)
