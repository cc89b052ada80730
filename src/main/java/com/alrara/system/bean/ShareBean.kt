package com.alrara.system.bean

/**
 * The share poster; note errorcode, not errcode. pic is the poster image URL.
 */
data class ShareBean(
    val errorcode: Int,
    val pic: String?
)
