package com.alrara.system.bean

/**
 * 订单详情
 */
data class OrderDetailed (
    val id :Int,
    val order_sn :String?,
    val userid :Int,
    val allprice :String?,
    val name :String?,
    val state :Int?,
    val created_at :String?,
    val pay_time :String?,
    val finish_time :String?,
    val paytypes :Int?,
    val pro :List<Pro>?
)
