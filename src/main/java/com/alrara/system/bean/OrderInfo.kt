package com.alrara.system.bean

/**
 * Reply to placing an order: errcode 0 with the new order id (as text) in info, 2 when the user
 * must first do something else, other values for failures. Also the type of OrderDetail.order.
 */
data class OrderInfo(
    val errcode: Int,
    val info: String?
)
