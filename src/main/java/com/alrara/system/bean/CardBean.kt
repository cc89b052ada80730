package com.alrara.system.bean

/**
 * The user's identity card record.
 */
data class CardBean(
    val errcode: Int,
    val user: CardUser?
)
