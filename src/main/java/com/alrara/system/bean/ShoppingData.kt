package com.alrara.system.bean

/**
 * One shop product; price is shown as given, thumb is a path under the shop host.
 */
data class ShoppingData(
    val id: Int,
    val title: String?,
    val price: String?,
    val times: String?,
    val thumb: String?
)
