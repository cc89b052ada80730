package com.alrara.system.bean

/**
 * One product of an order; price is a decimal string (parsed with parseDouble).
 */
data class Pro(
    val title: String?,
    val price: String?,
    val times: String?,
    val number: String?,
    val thumb: String?
)
