package com.alrara.system.bean

/**
 * The user's bank card.
 */
data class BandBean(
    val errcode: Int,
    val user: BandUser?
)

/**
 * The bank card of BandBean: khh bank name, khnum card number, khr holder.
 */
data class BandUser(
    val khh: String?,
    val khnum: String?,
    val khr: String?
)
