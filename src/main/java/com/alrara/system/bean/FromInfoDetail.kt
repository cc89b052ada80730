package com.alrara.system.bean

/**
 * One shop order with its product fields flattened in (title, price, number, times, thumb).
 */
data class FromInfoDetail(
    val errcode: Int,
    val order: FormInfo?
)
