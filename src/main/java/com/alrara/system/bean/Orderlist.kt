package com.alrara.system.bean

/**
 * One storage purchase of StorageBean; the times are "yyyy-MM-dd HH:mm:ss" or empty.
 */
data class Orderlist(
    val buy_time: String?,
    val end_time: String?,
    val ccnum: String?
)
