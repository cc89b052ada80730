/*
 * Immutable data holder grouping an order with its product, a count and a nullable address.
 */
package com.alrara.system.bean

data class OrderDetail(
        val errcode: Int,
        val pro: Pro,
        val address: Address?,
        val number: Int,
        val order: OrderInfo,
        val info: String
)
