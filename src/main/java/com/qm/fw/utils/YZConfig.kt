/*
 * Holds the banner rotation interval of 5000 ms, which is five seconds.
 */
package com.qm.fw.utils

object YZConfig {

    //banner轮播时间(ms)
    const val BANNER_CHANGE_TIME = 5000

}
