package com.alrara.system.bean

/**
 * The user's delivery addresses; info is the list here, not a message.
 */
data class AddressDetail(
    val errcode: Int,
    val info: List<Address>?
)
